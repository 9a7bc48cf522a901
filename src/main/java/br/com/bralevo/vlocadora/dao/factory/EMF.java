package br.com.bralevo.vlocadora.dao.factory;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

public final class EMF {

    /**
     * A single instance holds the factory and one EntityManager per thread, since an
     * EntityManager is not thread-safe. Every HIB class uses it, so all their transactions in a
     * thread run on that thread's manager.
     */
    private static EMF instance;
    private final EntityManagerFactory factory;
    private final ThreadLocal<EntityManager> entityManager = new ThreadLocal<>();
    private static final String PU = "VLPU";

    /**
     * Possibilita obter o EntityManager atraves de uma unica classe de
     * persistencia (Factory), estabelecendo a conexao pela PersistenceUnit.
     */
    private EMF() {
        System.out.println("[EMF]()");
        // PU must match a persistence unit in the persistence configuration.
        this.factory = Persistence.createEntityManagerFactory(PU);
        getEntityManager(); // Obtem a conexao caso seja Nula
    }

    /**
     * Verifica se existe uma unica instancia alocada, caso contrario, cria uma
     * nova instancia e retorna o valor para a requisição.
     *
     * @return instancia unica para obter conexao
     */
    public static synchronized EMF getInstance() {
        if (instance == null) {
            instance = new EMF();
        }
        return instance;
    }

    /**
     * Instancia um entityManager para estabelecer a conexao atraves de uma
     * PersistenceUnit
     *
     *
     * @return EntityManager
     */
    public EntityManager getEntityManager() {
        if (this.entityManager.get() == null) {
            // Every later call in the same thread returns that thread's manager.
            this.entityManager.set(factory.createEntityManager());
        }
        /* Retorna a variavel entityManager, criada somente se ainda for Nula */
        return this.entityManager.get();
    }

}
