package br.com.bralevo.vlocadora.dao.hibernate;

import br.com.bralevo.vlocadora.core.model.Cliente;
import br.com.bralevo.vlocadora.dao.factory.EMF;

import java.util.List;

import javax.persistence.TypedQuery;

/**
 *
 * Classe responsavel por efetuar as transações de dados através de uma
 * persistencia (JPA) , é utilizado recursos do Hibernate
 *
 */
public class HIBCliente {

    /**
     * SELECT_ALL_CLIENTE must be declared as a named query on Cliente, or createNamedQuery throws.
     */
    public static List<Cliente> listar() {
        TypedQuery<Cliente> tq
                = EMF.getInstance().getEntityManager().createNamedQuery("SELECT_ALL_CLIENTE", Cliente.class);
        return tq.getResultList();
    }

    /**
     * Each write uses its own transaction on the thread's EntityManager. Failures roll back and
     * return false rather than throwing.
     */
    public static boolean persistir(Cliente cliente) {
        try {
            EMF.getInstance().getEntityManager().getTransaction().begin();
            EMF.getInstance().getEntityManager().persist(cliente);
            EMF.getInstance().getEntityManager().getTransaction().commit();
            return true;
        } catch (Exception ex) {
            System.out.println(ex);
            EMF.getInstance().getEntityManager().getTransaction().rollback();
            return false;
        }
    }

    public static boolean fundir(Cliente cliente) {
        try {
            EMF.getInstance().getEntityManager().getTransaction().begin();
            EMF.getInstance().getEntityManager().merge(cliente);
            EMF.getInstance().getEntityManager().getTransaction().commit();
            return true;
        } catch (Exception ex) {
            System.out.println(ex);
            EMF.getInstance().getEntityManager().getTransaction().rollback();
            return false;
        }
    }

    public static boolean remover(Cliente cliente) {
        try {
            EMF.getInstance().getEntityManager().getTransaction().begin();
            // The entity is reloaded by id so that remove gets a managed instance. If the row is
            // gone, find returns null, remove throws, and the result is false.
            cliente = EMF.getInstance().getEntityManager().find(Cliente.class, cliente.getId());
            EMF.getInstance().getEntityManager().remove(cliente);
            EMF.getInstance().getEntityManager().getTransaction().commit();
            return true;
        } catch (Exception ex) {
            System.out.println(ex);
            EMF.getInstance().getEntityManager().getTransaction().rollback();
            return false;
        }
    }

    /**
     * An unknown id leads to null, remover fails on getId and returns false, and that result is
     * returned here.
     */
    public static boolean removerPorId(int id) {
        try {
            Cliente cliente = obterPorId(id);
            /* Melhoria a se fazer, layout para exibição SUCESSO TRUE ou ERRO FALSE */
            return remover(cliente);
        } catch (Exception ex) {
            System.out.println(ex);
            return false;
        }
    }

    public static Cliente obterPorId(int id) {
        // Returns null when no Cliente has this id.
        return EMF.getInstance().getEntityManager().find(Cliente.class, id);
    }

}
