package br.com.bralevo.vlocadora.dao.hibernate;

import br.com.bralevo.vlocadora.core.model.Item;
import br.com.bralevo.vlocadora.dao.factory.EMF;

import java.util.List;

import javax.persistence.TypedQuery;

/**
 *
 * Classe responsavel por efetuar as transações de dados através de uma
 * persistencia (JPA) , é utilizado recursos do Hibernate
 *
 */
public class HIBItem {

    /**
     * SELECT_ALL_ITEM must be declared as a named query on Item, or createNamedQuery throws.
     */
    public static List<Item> listar() {
        TypedQuery<Item> tq
                = EMF.getInstance().getEntityManager().createNamedQuery("SELECT_ALL_ITEM", Item.class);
        return tq.getResultList();
    }

    /**
     * Obtem lista de itens que estejam disponiveis e possuam estoque valido
     *
     * @return List
     */
    public static List<Item> listarDisponiveis() {
        TypedQuery<Item> tq
                = EMF.getInstance().getEntityManager().createQuery("FROM " + Item.class.getName() + " WHERE Disponivel is true and Quantidade > 0", Item.class);
        return tq.getResultList();
    }

    /**
     * Writes use their own transaction on the thread's EntityManager. Failures roll back and return
     * false.
     */
    public static boolean persistir(Item item) {
        try {
            EMF.getInstance().getEntityManager().getTransaction().begin();
            EMF.getInstance().getEntityManager().persist(item);
            EMF.getInstance().getEntityManager().getTransaction().commit();
            return true;
        } catch (Exception ex) {
            System.out.println(ex);
            EMF.getInstance().getEntityManager().getTransaction().rollback();
            return false;
        }
    }

    public static boolean fundir(Item item) {
        try {
            EMF.getInstance().getEntityManager().getTransaction().begin();
            EMF.getInstance().getEntityManager().merge(item);
            EMF.getInstance().getEntityManager().getTransaction().commit();
            return true;
        } catch (Exception ex) {
            System.out.println(ex);
            EMF.getInstance().getEntityManager().getTransaction().rollback();
            return false;
        }
    }

    public static boolean remover(Item item) {
        try {
            EMF.getInstance().getEntityManager().getTransaction().begin();
            // An Item's key is its Titulo id, so item and its Titulo must be non-null. A missing
            // row makes remove throw, and the result is false.
            item = EMF.getInstance().getEntityManager().find(Item.class, item.getTitulo().getId());
            EMF.getInstance().getEntityManager().remove(item);
            EMF.getInstance().getEntityManager().getTransaction().commit();
            return true;
        } catch (Exception ex) {
            System.out.println(ex);
            EMF.getInstance().getEntityManager().getTransaction().rollback();
            return false;
        }
    }

    /**
     * An unknown id reaches remover as null, which fails and returns false, and that is returned
     * here.
     */
    public static boolean removerPorId(int id) {
        try {
            Item item = obterPorId(id);
            /* Melhoria a se fazer, layout para exibição SUCESSO TRUE ou ERRO FALSE */
            return remover(item);
        } catch (Exception ex) {
            System.out.println(ex);
            return false;
        }
    }

    /**
     * The id is the Titulo id, the same key that remover and atualizarEstoque use.
     */
    public static Item obterPorId(int id) {
        return EMF.getInstance().getEntityManager().find(Item.class, id);
    }

}
