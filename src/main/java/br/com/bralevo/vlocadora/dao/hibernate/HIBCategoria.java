package br.com.bralevo.vlocadora.dao.hibernate;

import br.com.bralevo.vlocadora.core.model.Categoria;
import br.com.bralevo.vlocadora.dao.factory.EMF;

import java.util.List;

import javax.persistence.TypedQuery;

/**
 *
 * Classe responsavel por efetuar as transações de dados através de uma
 * persistencia (JPA) , é utilizado recursos do Hibernate
 *
 */
public class HIBCategoria {

    /**
     * SELECT_ALL_CATEGORIA must be declared as a named query on Categoria, or createNamedQuery
     * throws.
     */
    public static List<Categoria> listar() {
        TypedQuery<Categoria> tq
                = EMF.getInstance().getEntityManager().createNamedQuery("SELECT_ALL_CATEGORIA", Categoria.class);
        return tq.getResultList();
    }

    /**
     * Each write begins and commits its own transaction on the thread's EntityManager. Any
     * exception rolls back and returns false instead of propagating.
     */
    public static boolean persistir(Categoria categoria) {
        try {
            EMF.getInstance().getEntityManager().getTransaction().begin();
            EMF.getInstance().getEntityManager().persist(categoria);
            EMF.getInstance().getEntityManager().getTransaction().commit();
            return true;
        } catch (Exception ex) {
            System.out.println(ex);
            EMF.getInstance().getEntityManager().getTransaction().rollback();
            return false;
        }
    }

    public static boolean fundir(Categoria categoria) {
        try {
            EMF.getInstance().getEntityManager().getTransaction().begin();
            EMF.getInstance().getEntityManager().merge(categoria);
            EMF.getInstance().getEntityManager().getTransaction().commit();
            return true;
        } catch (Exception ex) {
            System.out.println(ex);
            EMF.getInstance().getEntityManager().getTransaction().rollback();
            return false;
        }
    }

    public static boolean remover(Categoria categoria) {
        try {
            EMF.getInstance().getEntityManager().getTransaction().begin();
            // The entity is reloaded by id so that remove receives a managed instance. A missing
            // row gives null, remove throws, and the method returns false.
            categoria = EMF.getInstance().getEntityManager().find(Categoria.class, categoria.getId());
            EMF.getInstance().getEntityManager().remove(categoria);
            EMF.getInstance().getEntityManager().getTransaction().commit();
            return true;
        } catch (Exception ex) {
            System.out.println(ex);
            EMF.getInstance().getEntityManager().getTransaction().rollback();
            return false;
        }
    }

    /**
     * A null from obterPorId makes remover fail on getId and return false, and that boolean is
     * returned, so an unknown id gives false.
     */
    public static boolean removerPorId(int id) {
        try {
            Categoria categoria = obterPorId(id);
            /* Melhoria a se fazer, layout para exibição SUCESSO TRUE ou ERRO FALSE */
            return remover(categoria);
        } catch (Exception ex) {
            System.out.println(ex);
            return false;
        }
    }

    /**
     * Returns null when no row has this id.
     */
    public static Categoria obterPorId(int id) {
        return EMF.getInstance().getEntityManager().find(Categoria.class, id);
    }

}
