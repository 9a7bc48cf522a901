package br.com.bralevo.vlocadora.dao.exception;

/**
 * Falha ao obter uma conexao com o banco de dados.
 */
public class ConnectionException extends Exception {

    public ConnectionException(String mensagem) {
        super(mensagem);
    }

}
