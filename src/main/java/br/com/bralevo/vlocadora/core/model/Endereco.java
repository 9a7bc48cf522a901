/*
 * Embeddable value held in the endereco field of Pessoa. cep, complemento and numero all name
 * vloc_endereco, one of the secondary tables of Pessoa, so they are written to one row per Pessoa
 * joined by its key. These three are the only parts mapped.
 */
package br.com.bralevo.vlocadora.core.model;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Endereco de uma Pessoa, gravado em vloc_endereco.
 */
@Embeddable
public class Endereco extends Entidade {

    @Column(table = "vloc_endereco")
    private long cep;
    @Column(table = "vloc_endereco")
    private String complemento;
    @Column(table = "vloc_endereco")
    private int numero;

    public long getCep() {
        return cep;
    }

    public void setCep(long cep) {
        this.cep = cep;
    }

    public String getComplemento() {
        return complemento;
    }

    public void setComplemento(String complemento) {
        this.complemento = complemento;
    }

    public int getNumero() {
        return numero;
    }

    public void setNumero(int numero) {
        this.numero = numero;
    }
}
