/*
 * Embeddable value held in the contato field of Pessoa. Each of its columns names vloc_contato, a
 * secondary table that Pessoa declares, so the values sit in one row per Pessoa, joined by that
 * Pessoa's key rather than kept in vloc_pessoa.
 */
package br.com.bralevo.vlocadora.core.model;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Contato de uma Pessoa, gravado em vloc_contato.
 */
@Embeddable
public class Contato extends Entidade {

    @Column(table = "vloc_contato")
    private long celular;
    @Column(table = "vloc_contato")
    private String email;
    @Column(table = "vloc_contato")
    private long telefone;

    public long getCelular() {
        return celular;
    }

    public void setCelular(long celular) {
        this.celular = celular;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public long getTelefone() {
        return telefone;
    }

    public void setTelefone(long telefone) {
        this.telefone = telefone;
    }
}
