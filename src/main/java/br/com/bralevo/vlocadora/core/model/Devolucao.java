/*
 * JPA entity recording what happened when one Locacao came back: the fine, notes and payment
 * state. It has no key of its own. The @Id is the OneToOne to Locacao, so a Devolucao shares its
 * Locacao's key, there is at most one per Locacao, and the Locacao must already have its generated
 * id when this is written.
 */
package br.com.bralevo.vlocadora.core.model;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.NamedQuery;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Devolucao de uma Locacao em vloc_devolucao, chaveada pela coluna Locacao.
 */
@Entity
@Table(name = "vloc_devolucao")
@NamedQuery(name = "SELECT_ALL_DEVOLUCAO", query = "SELECT d FROM Devolucao d")
public class Devolucao extends Entidade {

    /**
     * The whole association is the identity, stored as the Locacao's id in the Locacao column, so
     * setLocacao also sets which row this is.
     */
    @Id
    @OneToOne
    @JoinColumn(name = "Locacao")
    private Locacao locacao;
    /**
     * Only the date part is stored, so any time of day is dropped.
     */
    @Temporal(TemporalType.DATE)
    private Date dataRetorno;
    /**
     * A new Devolucao starts as not returned rather than null. pago has no default and stays null
     * until set.
     */
    private Boolean devolvido = false;
    private float multa;
    private String observacao;
    private Boolean pago;
    private float totalPago;

    public Locacao getLocacao() {
        return locacao;
    }

    public void setLocacao(Locacao locacao) {
        this.locacao = locacao;
    }

    public Date getDataRetorno() {
        return dataRetorno;
    }

    public void setDataRetorno(Date dataRetorno) {
        this.dataRetorno = dataRetorno;
    }

    public Boolean getDevolvido() {
        return devolvido;
    }

    public void setDevolvido(Boolean devolvido) {
        this.devolvido = devolvido;
    }

    public float getMulta() {
        return multa;
    }

    public void setMulta(float multa) {
        this.multa = multa;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public Boolean getPago() {
        return pago;
    }

    public void setPago(Boolean pago) {
        this.pago = pago;
    }

    public float getTotalPago() {
        return totalPago;
    }

    public void setTotalPago(float totalPago) {
        this.totalPago = totalPago;
    }
}
