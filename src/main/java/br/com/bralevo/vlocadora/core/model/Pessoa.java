/*
 * Base JPA entity for people. No @Inheritance is given, so the default single-table strategy
 * applies: Cliente, Funcionario and Dependente share its rows and key and are told apart by the
 * one-character discriminator. Cliente and Funcionario each add a secondary table. The embedded
 * Contato, Endereco and Usuario have no key of their own; their columns name the secondary tables
 * declared here, so each is written and read together with its Pessoa row.
 */
package br.com.bralevo.vlocadora.core.model;

import java.util.Date;

import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.NamedQuery;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.SecondaryTable;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Pessoa da locadora. Todas ficam em vloc_pessoa, com o Tipo que o DAOPessoa
 * grava (C, F, D, ou P para uma Pessoa simples); contato, endereco e usuario
 * ficam nas tabelas chaveadas pela coluna Pessoa.
 */
@Entity
@Table(name = "vloc_pessoa")
@DiscriminatorColumn(name = "Tipo", discriminatorType = DiscriminatorType.CHAR)
@DiscriminatorValue("P")
@SecondaryTable(name = "vloc_contato", pkJoinColumns = @PrimaryKeyJoinColumn(name = "Pessoa"))
@SecondaryTable(name = "vloc_endereco", pkJoinColumns = @PrimaryKeyJoinColumn(name = "Pessoa"))
@SecondaryTable(name = "vloc_usuario", pkJoinColumns = @PrimaryKeyJoinColumn(name = "Pessoa"))
@NamedQuery(name = "SELECT_ALL_PESSOA", query = "SELECT p FROM Pessoa p")
public class Pessoa extends Entidade {

    /**
     * Generated on insert. The secondary tables of Pessoa and of its subtypes all reuse this value
     * through their Pessoa column.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int id;
    private String nome;
    @Temporal(TemporalType.DATE)
    private Date nascimento;
    private long cpf;
    /**
     * foto is mapped as a large object, so the whole array is stored in a single column.
     */
    @Lob
    private byte[] foto;
    /**
     * A null Contato, Endereco or Usuario leaves its columns null. Dados.pessoa sets all three.
     */
    @Embedded
    private Contato contato;
    @Embedded
    private Endereco endereco;
    @Embedded
    private Usuario usuario;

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

    public Date getNascimento() {
        return nascimento;
    }

    public void setNascimento(Date nascimento) {
        this.nascimento = nascimento;
    }

    public long getCpf() {
        return cpf;
    }

    public void setCpf(long cpf) {
        this.cpf = cpf;
    }

    public byte[] getFoto() {
        return foto;
    }

    public void setFoto(byte[] foto) {
        this.foto = foto;
    }

    public Contato getContato() {
        return contato;
    }

    public void setContato(Contato contato) {
        this.contato = contato;
    }

    public Endereco getEndereco() {
        return endereco;
    }

    public void setEndereco(Endereco endereco) {
        this.endereco = endereco;
    }

    public Usuario getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }
}
