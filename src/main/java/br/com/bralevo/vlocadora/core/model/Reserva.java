/*
 * JPA entity for a reservation with a generated int key and a date. It is tied to one Cliente by
 * the Cliente column and to several Items through a many-to-many list. A Locacao refers to a
 * Reserva through its Reserva column, so a Reserva needs its id before such a Locacao is saved.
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
 * Reserva de um Cliente; os itens ficam em vloc_reserva_vloc_item.
 */
@Entity
@Table(name = "vloc_reserva")
@NamedQuery(name = "SELECT_ALL_RESERVA", query = "SELECT r FROM Reserva r")
public class Reserva extends Entidade {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int id;
    /**
     * confirmada has no default and stays null until set, while devolvido starts at false.
     */
    private Boolean confirmada;
    @Temporal(TemporalType.DATE)
    private Date data;
    @ManyToOne
    @JoinColumn(name = "Cliente")
    private Cliente cliente;
    /**
     * getItem hands out this stored list itself, so editing it changes this Reserva's items
     * directly.
     */
    @ManyToMany
    private List<Item> item;
    private Boolean devolvido = false;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Boolean getConfirmada() {
        return confirmada;
    }

    public void setConfirmada(Boolean confirmada) {
        this.confirmada = confirmada;
    }

    public Date getData() {
        return data;
    }

    public void setData(Date data) {
        this.data = data;
    }

    public Cliente getCliente() {
        return cliente;
    }

    public void setCliente(Cliente cliente) {
        this.cliente = cliente;
    }

    public List<Item> getItem() {
        return item;
    }

    public void setItem(List<Item> item) {
        this.item = item;
    }

    public Boolean getDevolvido() {
        return devolvido;
    }

    public void setDevolvido(Boolean devolvido) {
        this.devolvido = devolvido;
    }
}
