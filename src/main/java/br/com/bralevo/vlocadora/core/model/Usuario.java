/*
 * Embeddable holding login and senha in the usuario field of Pessoa, stored in vloc_usuario.
 * hashCode and equals both use exactly those two fields, so equal objects hash alike, and two null
 * logins count as matching.
 */
package br.com.bralevo.vlocadora.core.model;

import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Usuario de uma Pessoa, gravado em vloc_usuario. Dois usuarios com o mesmo
 * login e a mesma senha sao iguais.
 */
@Embeddable
public class Usuario extends Entidade {

    @Column(table = "vloc_usuario")
    private String login;
    @Column(table = "vloc_usuario")
    private String senha;

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getSenha() {
        return senha;
    }

    public void setSenha(String senha) {
        this.senha = senha;
    }

    @Override
    public int hashCode() {
        return Objects.hash(login, senha);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // getClass is used rather than instanceof, so an instance of a subclass never equals a
        // plain Usuario, even with the same values.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final Usuario other = (Usuario) obj;
        return Objects.equals(this.login, other.login) && Objects.equals(this.senha, other.senha);
    }
}
