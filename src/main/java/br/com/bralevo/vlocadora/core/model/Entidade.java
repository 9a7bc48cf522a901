package br.com.bralevo.vlocadora.core.model;

import java.io.Serializable;

/**
 * Base de todas as classes do modelo, tratadas pelos DAOs e pelas classes HIB.
 */
public class Entidade implements Serializable {

}
