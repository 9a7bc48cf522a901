/*
 * Pessoa subtype stored in vloc_pessoa with Tipo F. Its only extra field, matricula, lives in
 * vloc_funcionario, whose Pessoa column repeats the Pessoa key. SELECT_ALL_FUNCIONARIO loads just
 * these rows.
 */
package br.com.bralevo.vlocadora.core.model;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.NamedQuery;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.SecondaryTable;

@Entity
@DiscriminatorValue("F")
@SecondaryTable(name = "vloc_funcionario", pkJoinColumns = @PrimaryKeyJoinColumn(name = "Pessoa"))
@NamedQuery(name = "SELECT_ALL_FUNCIONARIO", query = "SELECT f FROM Funcionario f")
public class Funcionario extends Pessoa {

    @Column(table = "vloc_funcionario")
    private String matricula;

    public String getMatricula() {
        return matricula;
    }

    public void setMatricula(String matricula) {
        this.matricula = matricula;
    }
}
