/*
 * JPA entity for a rental, with a generated int key, dates, total and a paid flag. Many Locacoes
 * can point at one Cliente and, through the Reserva column, at one Reserva. The Items rented form
 * a many-to-many list, so one Item can appear in several Locacoes. A Devolucao uses the Locacao
 * itself as its key, so a Locacao must be saved before that record is written.
 */
package br.com.bralevo.vlocadora.core.model;

import java.util.Date;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Locacao de um Cliente; os itens ficam em vloc_locacao_vloc_item.
 */
@Entity
@Table(name = "vloc_locacao")
@NamedQuery(name = "SELECT_ALL_LOCACAO", query = "SELECT l FROM Locacao l")
public class Locacao extends Entidade {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int id;
    /**
     * Both data and retorno keep only the day, not the time.
     */
    @Temporal(TemporalType.DATE)
    private Date data;
    private String observacao;
    private Boolean pago;
    @Temporal(TemporalType.DATE)
    private Date retorno;
    private float total;
    /**
     * Cliente and Reserva are stored as foreign keys in columns of those names. A referenced
     * object must already have its generated id when the Locacao is saved.
     */
    @ManyToOne
    @JoinColumn(name = "Cliente")
    private Cliente cliente;
    @ManyToOne
    @JoinColumn(name = "Reserva")
    private Reserva reserva;
    /**
     * getItem returns this stored list, not a copy, so changes made to it change this Locacao's
     * items.
     */
    @ManyToMany
    private List<Item> item;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Date getData() {
        return data;
    }

    public void setData(Date data) {
        this.data = data;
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

    public Date getRetorno() {
        return retorno;
    }

    public void setRetorno(Date retorno) {
        this.retorno = retorno;
    }

    public float getTotal() {
        return total;
    }

    public void setTotal(float total) {
        this.total = total;
    }

    public Cliente getCliente() {
        return cliente;
    }

    public void setCliente(Cliente cliente) {
        this.cliente = cliente;
    }

    public Reserva getReserva() {
        return reserva;
    }

    public void setReserva(Reserva reserva) {
        this.reserva = reserva;
    }

    public List<Item> getItem() {
        return item;
    }

    public void setItem(List<Item> item) {
        this.item = item;
    }
}
