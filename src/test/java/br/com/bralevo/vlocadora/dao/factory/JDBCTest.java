/*
 * Checks that JDBC returns one shared instance and one shared connection to the configured
 * database. It also checks that closeConnection closes that connection, can be called a second
 * time, and that getConnection afterwards still returns the same closed object.
 */
package br.com.bralevo.vlocadora.dao.factory;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import org.junit.jupiter.api.Test;

public class JDBCTest {

    @Test
    void semServidorDeAplicacaoConectaPeloDriverManagerEFecha() throws Exception {
        JDBC jdbc = JDBC.getInstance();
        Connection conexao = jdbc.getConnection();
        assertTrue(conexao.isValid(2));
        assertEquals("jdbc:mysql://127.0.0.1:3306/vlocadora?autoReconnect=true", conexao.getMetaData().getURL());
        assertSame(jdbc, JDBC.getInstance());
        assertSame(conexao, JDBC.getInstance().getConnection());

        jdbc.closeConnection();
        assertTrue(conexao.isClosed());
        jdbc.closeConnection();
        assertSame(conexao, JDBC.getInstance().getConnection());
    }
}
