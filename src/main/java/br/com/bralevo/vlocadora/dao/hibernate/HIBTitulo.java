/*
 * Static JPA data access for Titulo records: list all, search by part of the name, find by id, and
 * insert, update or delete inside a transaction on the entity manager from EMF. Each write returns
 * true after commit; on an exception it prints it, rolls back and returns false. removerPorId
 * looks the title up with obterPorId and hands it to remover.
 */
package br.com.bralevo.vlocadora.dao.hibernate;

import br.com.bralevo.vlocadora.core.model.Titulo;
import br.com.bralevo.vlocadora.dao.factory.EMF;

import java.util.List;

import javax.persistence.TypedQuery;

public class HIBTitulo {

    public static List<Titulo> listar() {
        // SELECT_ALL_TITULO is a named query declared outside this class; with no titles the
        // result is an empty list, not null.
        TypedQuery<Titulo> tq = EMF.getInstance().getEntityManager().createNamedQuery("SELECT_ALL_TITULO", Titulo.class);
        return tq.getResultList();
    }

    public static List<Titulo> localizarPorNome(String titulo) {
        // The text may stand anywhere in the name. For example, "Rei" matches "O Rei" and
        // "Rei Leão".
        TypedQuery<Titulo> tq = EMF.getInstance().getEntityManager().createQuery("FROM " + Titulo.class.getName() + " WHERE Nome Like :nome", Titulo.class);
        // The search text is bound as a query parameter, not joined into the query string, with %
        // added on both sides.
        tq.setParameter("nome", "%" + titulo + "%");
        return tq.getResultList();
    }

    public static boolean persistir(Titulo titulo){
        try {
            EMF.getInstance().getEntityManager().getTransaction().begin();
            EMF.getInstance().getEntityManager().persist(titulo);
            EMF.getInstance().getEntityManager().getTransaction().commit();                    
        } catch (Exception ex) {
             System.out.println(ex);
             EMF.getInstance().getEntityManager().getTransaction().rollback();
             return false;
        }        
        return true;
    }

    public static boolean fundir(Titulo titulo) {
        try {
            EMF.getInstance().getEntityManager().getTransaction().begin();
            EMF.getInstance().getEntityManager().merge(titulo);
            EMF.getInstance().getEntityManager().getTransaction().commit();
        } catch (Exception ex) {
            System.out.println(ex);
            EMF.getInstance().getEntityManager().getTransaction().rollback();
            return false;
        }
        return true;
    }

    public static boolean remover(Titulo titulo) {
        try {
            EMF.getInstance().getEntityManager().getTransaction().begin(); //Aqui inicia a transação
            // The title is reloaded inside the transaction because remove needs a managed
            // instance; the passed object only supplies its id, and a null argument throws here,
            // giving rollback and false.
            titulo = EMF.getInstance().getEntityManager().find(Titulo.class, titulo.getId());
            EMF.getInstance().getEntityManager().remove(titulo);
            EMF.getInstance().getEntityManager().getTransaction().commit(); //Aqui finaliza a transação
        } catch (Exception ex) {
            System.out.println(ex);
            EMF.getInstance().getEntityManager().getTransaction().rollback();
            return false;
        }
        return true;
    }

    /**
     * Failures in remover come back as false and are returned here, so an unknown id gives
     * false.
     */
    public static boolean removerPorId(int id) {
        try {
            Titulo titulo = obterPorId(id);
            return remover(titulo);
        } catch (Exception ex) {
            System.out.println(ex);
            return false;
        }
    }

    /**
     * Returns null when no Titulo has this id.
     */
    public static Titulo obterPorId(int id) {
        return EMF.getInstance().getEntityManager().find(Titulo.class, id);
    }
}
