/*
 * Pessoa subtype stored in vloc_pessoa with Tipo C. Its saldo is kept in vloc_cliente, whose
 * Pessoa column holds the same key as the vloc_pessoa row. SELECT_ALL_CLIENTE loads only these
 * rows.
 */
package br.com.bralevo.vlocadora.core.model;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.NamedQuery;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.SecondaryTable;

@Entity
@DiscriminatorValue("C")
@SecondaryTable(name = "vloc_cliente", pkJoinColumns = @PrimaryKeyJoinColumn(name = "Pessoa"))
@NamedQuery(name = "SELECT_ALL_CLIENTE", query = "SELECT c FROM Cliente c")
public class Cliente extends Pessoa {

    @Column(table = "vloc_cliente")
    private float saldo;

    public float getSaldo() {
        return saldo;
    }

    public void setSaldo(float saldo) {
        this.saldo = saldo;
    }
}
