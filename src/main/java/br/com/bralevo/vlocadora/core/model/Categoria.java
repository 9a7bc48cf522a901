/*
 * JPA entity for a category of titles, mapped to vloc_categoria with a database-generated int key.
 * SELECT_ALL_CATEGORIA loads every row, and a Titulo points at its Categoria through its own
 * Categoria join column.
 */
package br.com.bralevo.vlocadora.core.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "vloc_categoria")
@NamedQuery(name = "SELECT_ALL_CATEGORIA", query = "SELECT c FROM Categoria c")
public class Categoria extends Entidade {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int id;
    private String nome;
    private byte classificacao;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public byte getClassificacao() {
        return classificacao;
    }

    public void setClassificacao(byte classificacao) {
        this.classificacao = classificacao;
    }
}
