/*
 * JPA entity holding price, count and availability for one Titulo. The OneToOne to Titulo is the
 * key, so there is at most one Item per Titulo, and its id is that Titulo's id. Dados.quantidade
 * relies on this when it looks an Item up by getTitulo().getId().
 */
package br.com.bralevo.vlocadora.core.model;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.NamedQuery;
import javax.persistence.OneToOne;
import javax.persistence.Table;

/**
 * Estoque de um Titulo em vloc_item, chaveado pela coluna Titulo.
 */
@Entity
@Table(name = "vloc_item")
@NamedQuery(name = "SELECT_ALL_ITEM", query = "SELECT i FROM Item i")
public class Item extends Entidade {

    @Id
    @OneToOne
    @JoinColumn(name = "Titulo")
    private Titulo titulo;
    /**
     * disponivel and quantidade are kept apart. The tests expect listarDisponiveis to leave out an
     * Item marked available whose quantidade is 0.
     */
    private Boolean disponivel;
    private float preco;
    private int quantidade;

    public Titulo getTitulo() {
        return titulo;
    }

    public void setTitulo(Titulo titulo) {
        this.titulo = titulo;
    }

    public Boolean getDisponivel() {
        return disponivel;
    }

    public void setDisponivel(Boolean disponivel) {
        this.disponivel = disponivel;
    }

    public float getPreco() {
        return preco;
    }

    public void setPreco(float preco) {
        this.preco = preco;
    }

    public int getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(int quantidade) {
        this.quantidade = quantidade;
    }
}
