/*
 * JPA entity for a title in the catalogue, mapped to vloc_titulo with a generated int key and a
 * many-to-one link to its Categoria. Several Titulos can share one Categoria. An Item takes a
 * Titulo as its own key, so a Titulo must be saved after its Categoria has an id and before its
 * Item.
 */
package br.com.bralevo.vlocadora.core.model;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "vloc_titulo")
@NamedQuery(name = "SELECT_ALL_TITULO", query = "SELECT t FROM Titulo t")
public class Titulo extends Entidade {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int id;
    @ManyToOne
    @JoinColumn(name = "Categoria")
    private Categoria categoria;
    private String nome;
    @Lob
    private byte[] foto;
    /**
     * Only the date is stored, so a value made with new Date() loses its time of day once saved
     * and read back.
     */
    @Temporal(TemporalType.DATE)
    private Date lancamento;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Categoria getCategoria() {
        return categoria;
    }

    public void setCategoria(Categoria categoria) {
        this.categoria = categoria;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public byte[] getFoto() {
        return foto;
    }

    public void setFoto(byte[] foto) {
        this.foto = foto;
    }

    public Date getLancamento() {
        return lancamento;
    }

    public void setLancamento(Date lancamento) {
        this.lancamento = lancamento;
    }
}
