package br.com.bralevo.vlocadora.core.model;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Dependente de um Cliente; nao tem colunas proprias alem das de Pessoa.
 */
@Entity
@DiscriminatorValue("D")
public class Dependente extends Pessoa {

}
