/*
 * Binds a data source into an in-memory JNDI context under the name JDBC looks up, then checks
 * that JDBC.getInstance takes its connection from that source. The anonymous subclass writes each
 * connection it hands out into a one-slot array, because a local captured by the inner class can't
 * be reassigned but its array element can.
 */
package br.com.bralevo.vlocadora.dao.factory;

import static org.junit.jupiter.api.Assertions.*;

import com.mysql.cj.jdbc.MysqlDataSource;
import java.sql.Connection;
import java.sql.SQLException;
import javax.naming.Context;
import javax.naming.InitialContext;
import org.junit.jupiter.api.Test;

/**
 * Roda o ramo JNDI de JDBC com um contexto em memoria, numa JVM so sua (JDBC guarda a conexao
 * num campo estatico).
 */
public class JNDITest {

    @Test
    void getInstanceTomaAConexaoDoDataSourceJNDI() throws Exception {
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "org.osjava.sj.MemoryContextFactory");
        // Shared mode makes every new InitialContext see the same bindings, so the bind below is
        // visible to the lookup done inside JDBC.
        System.setProperty("org.osjava.sj.jndi.shared", "true");
        Connection[] entregue = new Connection[1];
        MysqlDataSource ds = new MysqlDataSource() {
            @Override
            public Connection getConnection() throws SQLException {
                return entregue[0] = super.getConnection();
            }
        };
        ds.setURL("jdbc:mysql://127.0.0.1:3306/vlocadora");
        ds.setUser("root");
        ds.setPassword("<DB_PASSWORD>");
        new InitialContext().bind("java:jboss/datasources/MySQLDS", ds);

        Connection conexao = JDBC.getInstance().getConnection();
        assertNotNull(entregue[0]);
        assertSame(entregue[0], conexao);
        assertTrue(conexao.isValid(2));
    }
}
