package br.com.bralevo.vlocadora.dao.hibernate;

import br.com.bralevo.vlocadora.core.model.Pessoa;
import br.com.bralevo.vlocadora.dao.factory.EMF;

import java.util.List;

import javax.persistence.TypedQuery;

/**
 *
 * Classe responsavel por efetuar as transações de dados através de uma
 * persistencia (JPA) , é utilizado recursos do Hibernate
 *
 */
public class HIBPessoa {

    /**
     * SELECT_ALL_PESSOA must be declared as a named query on Pessoa, or createNamedQuery throws.
     */
    public static List<Pessoa> listar() {
        TypedQuery<Pessoa> tq
                = EMF.getInstance().getEntityManager().createNamedQuery("SELECT_ALL_PESSOA", Pessoa.class);

        return tq.getResultList();
    }

    /**
     * Each write runs in its own transaction on the thread's EntityManager. On failure it rolls
     * back and returns false instead of throwing.
     */
    public static boolean persistir(Pessoa pessoa) {
        try {
            EMF.getInstance().getEntityManager().getTransaction().begin();
            EMF.getInstance().getEntityManager().persist(pessoa);
            EMF.getInstance().getEntityManager().getTransaction().commit();
            return true;
        } catch (Exception ex) {
            System.out.println(ex);
            EMF.getInstance().getEntityManager().getTransaction().rollback();
            return false;
        }
    }

    public static boolean fundir(Pessoa pessoa) {
        try {
            EMF.getInstance().getEntityManager().getTransaction().begin();
            EMF.getInstance().getEntityManager().merge(pessoa);
            EMF.getInstance().getEntityManager().getTransaction().commit();
            return true;

        } catch (Exception ex) {
            System.out.println(ex);
            EMF.getInstance().getEntityManager().getTransaction().rollback();
            return false;
        }
    }

    public static boolean remover(Pessoa pessoa) {
        try {
            EMF.getInstance().getEntityManager().getTransaction().begin();
            // The entity is reloaded by id so that remove receives a managed instance. A missing
            // row gives null, remove throws, and the result is false.
            pessoa = EMF.getInstance().getEntityManager().find(Pessoa.class, pessoa.getId());
            EMF.getInstance().getEntityManager().remove(pessoa);
            EMF.getInstance().getEntityManager().getTransaction().commit();
            return true;

        } catch (Exception ex) {
            System.out.println(ex);
            EMF.getInstance().getEntityManager().getTransaction().rollback();
            return false;
        }
    }

    /**
     * An unknown id gives null, remover fails on getId and returns false, and that outcome is
     * returned here.
     */
    public static boolean removerPorId(int id) {
        try {
            Pessoa pessoa = obterPorId(id);
            /* Melhoria a se fazer, layout para exibição SUCESSO TRUE ou ERRO FALSE */
            return remover(pessoa);
        } catch (Exception ex) {
            System.out.println(ex);
            return false;
        }

    }

    public static Pessoa obterPorId(int id) {
        // Returns null when no Pessoa has this id.
        return EMF.getInstance().getEntityManager().find(Pessoa.class, id);
    }

}
