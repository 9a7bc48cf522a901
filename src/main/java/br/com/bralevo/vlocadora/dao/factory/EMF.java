package br.com.bralevo.vlocadora.dao.factory;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

public final class EMF {

    /**
     * A single instance holds a single EntityManager, and every HIB class uses it, so all their
     * transactions run on this same manager.
     */
    private static EMF instance;
    private EntityManager entityManager;
    private static final String PU = "VLPU";

    /**
     * Possibilita obter o EntityManager atraves de uma unica classe de
     * persistencia (Factory), estabelecendo a conexao pela PersistenceUnit.
     */
    private EMF() {
        System.out.println("[EMF]()");
        this.entityManager = getEntityManager(); // Obtem a conexao caso seja Nula
    }

    /**
     * Verifica se existe uma unica instancia alocada, caso contrario, cria uma
     * nova instancia e retorna o valor para a requisição.
     *
     * @return instancia unica para obter conexao
     */
    public static EMF getInstance() {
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
        if (this.entityManager == null) {
            // PU must match a persistence unit in the persistence configuration. Only the manager
            // is kept, and every later call returns that same manager.
            EntityManagerFactory factory = Persistence.createEntityManagerFactory(PU);
            this.entityManager = factory.createEntityManager();
        }
        /* Retorna a variavel entityManager, criada somente se ainda for Nula */
        return this.entityManager;
    }

}
