package br.com.bralevo.vlocadora.dao.factory;

import br.com.bralevo.vlocadora.dao.exception.ConnectionException;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Esta classe é responsavel por criar a conexao de dados, seja atraves de um
 * Driver Manager ou do Container de aplicação EE, atraves do JNDI. Esta
 * implementa o padrao Singleton, estabelecendo apenas uma conexao
 *
 */
public final class JDBC {

    private static JDBC instance;
    /**
     * This connection is static and shared by all callers. Whichever loader succeeds first sets
     * it.
     */
    private static Connection connection;
    private Context ctx = null;
    private DataSource ds = null;

    /* MYSQL */
    private String url = "jdbc:mysql://%s:%s/%s?autoReconnect=true";
    private final String HOST = "127.0.0.1";
    private final String PORTA = "3306";
    private final String NOME_BANCO_DADOS = "vlocadora";
    private final String USUARIO = "root";
    private final String SENHA = "<DB_PASSWORD>";
    /* Nome JNDI do DataSource */
    private final String JNDI_NAME = "java:jboss/datasources/MySQLDS";

    /**
     * Construtor da Classe JDBC(Java Database Connectivity). Tenta obter a
     * conexao atraves do JNDI e, caso falhe, carrega o Driver Manager.
     *
     */
    private JDBC() {
        // JNDI is always tried first. DriverManager is used only when the JNDI lookup or its
        // getConnection throws.
        try { // Tenta obter conecao com JNDI           
            carregarJNDI();
            System.out.println("Conectado com JNDI !");
        } catch (ConnectionException e) { // Falha ao carregar JNDI, então tenta carregar drivermanager
            System.err.println("Falha ao carregar JNDI, Tentando carregar Driver Manager \n" + e);
            try {
                carregarDriverManager();
                System.out.println("Conectado com o Driver Manager !");
            } catch (ConnectionException ex) {
                // When both loaders fail, the unchecked exception passes out of getInstance and
                // instance stays null, so the next getInstance call tries both again.
                throw new RuntimeException("Falha ao carregar Driver Manager \n" + ex);
            }
        }
    }

    /**
     * Metodo de acesso para a classe estabelecer conexao uma unica vez e
     * utilizar o mesmo link em toda a aplicação
     *
     * @return JDBC
     */
    public static synchronized JDBC getInstance() {

        if (instance == null) {
            instance = new JDBC();
        }
        return instance;
    }

    /**
     * Obtem o link da conexao que ja foi estabelecida
     *
     * @return Connection
     */
    public Connection getConnection() {
        // Every caller gets the same Connection. After closeConnection it stays closed, because
        // instance is already set and the constructor never runs again.
        return connection;
    }

    /**
     * Encerra a conexao com o banco se ainda estiver aberta
     */
    public void closeConnection() {
        try {
            if (!connection.isClosed()) {
                connection.close();
                System.out.println("Conexão foi encerrada");
            } else {
                System.out.println("Conexão já está encerrada");
            }
        } catch (SQLException ex) {
            System.err.println(ex);
        }
    }

    /**
     * Estabelece uma conexao com a base de dados informada, e trata suas
     * excessões
     *
     * @return valor booleano de sucesso ou falha
     * @throws ConnectionException handler para errors de conexao
     */
    private boolean carregarDriverManager() throws ConnectionException {
        System.out.println("TENTANDO CARREGAR DRIVER MANAGER");
        /* String.format possui 3 parametros, @HOST @PORTA E @NOME BANCO DADOS essa ordem é obrigatoria */
        url = String.format(url, HOST, PORTA, NOME_BANCO_DADOS);
        try {
            connection = DriverManager.getConnection(url, USUARIO, SENHA);
        } catch (SQLException ex) {
            throw new ConnectionException("Não foi possivel carregar Driver Manager, verifique as propriedades da Conexão. : " + ex);
        }
        // The constructor ignores this boolean and reacts only to ConnectionException.
        return connection != null;
    }

    /**
     * Metodo responsavel por carregar o DataSource JNDI atraves do nome configurado
     *
     * @return valor booleano de sucesso ou falha
     * @throws ConnectionException handler para errors de conexao
     */
    private boolean carregarJNDI() throws ConnectionException {
        System.out.println("TENTANDO CARREGAR JNDI");
        try {
            ctx = new InitialContext();
            // The name must be bound in the application server. Outside a container,
            // InitialContext or lookup throws NamingException, and the constructor then falls back
            // to DriverManager.
            ds = (DataSource) ctx.lookup(JNDI_NAME);
            connection = ds.getConnection();
        } catch (SQLException | NamingException ex) {
            throw new ConnectionException("Não foi possível obter uma Conexão com JNDI. : " + ex);
        }
        return connection != null;
    }

}
