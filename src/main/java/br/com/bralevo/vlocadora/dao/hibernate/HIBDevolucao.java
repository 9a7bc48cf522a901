package br.com.bralevo.vlocadora.dao.hibernate;

import br.com.bralevo.vlocadora.core.model.Devolucao;
import br.com.bralevo.vlocadora.core.model.Item;
import br.com.bralevo.vlocadora.dao.factory.EMF;

import java.util.Collection;
import java.util.List;

import javax.persistence.TypedQuery;

/**
 *
 * Classe responsavel por efetuar as transações de dados através de uma
 * persistencia (JPA) , é utilizado recursos do Hibernate
 *
 */
public class HIBDevolucao {

    public static List<Devolucao> listar() {
        TypedQuery<Devolucao> tq
                = EMF.getInstance().getEntityManager().createNamedQuery("SELECT_ALL_DEVOLUCAO", Devolucao.class);
        return tq.getResultList();
    }

    /**
     * Obtem lista de devoluções através do campo Devolvido
     *
     * @param Devolvido valor do campo Devolvido a filtrar
     * @return List
     */
    public static List<Devolucao> listarDevolvidos(boolean Devolvido) {
        TypedQuery<Devolucao> tq
                = EMF.getInstance().getEntityManager().createQuery("FROM " + Devolucao.class.getName() + " WHERE Devolvido is " + Devolvido, Devolucao.class);
        return tq.getResultList();
    }

    /**
     * Writes run in their own transaction on the thread's EntityManager. Any exception rolls back
     * and returns false.
     */
    public static boolean persistir(Devolucao devolucao) {
        try {
            EMF.getInstance().getEntityManager().getTransaction().begin();
            EMF.getInstance().getEntityManager().persist(devolucao);
            EMF.getInstance().getEntityManager().getTransaction().commit();
            return true;
        } catch (Exception ex) {
            System.out.println(ex);
            EMF.getInstance().getEntityManager().getTransaction().rollback();
            return false;
        }
    }

    public static boolean fundir(Devolucao devolucao) {
        try {
            EMF.getInstance().getEntityManager().getTransaction().begin();
            EMF.getInstance().getEntityManager().merge(devolucao);
            EMF.getInstance().getEntityManager().getTransaction().commit();
            return true;
        } catch (Exception ex) {
            System.out.println(ex);
            EMF.getInstance().getEntityManager().getTransaction().rollback();
            return false;
        }
    }

    public static boolean remover(Devolucao devolucao) {
        try {
            EMF.getInstance().getEntityManager().getTransaction().begin();
            // The key passed to find is the id of the Locacao, as in obterPorId.
            devolucao = EMF.getInstance().getEntityManager().find(Devolucao.class, devolucao.getLocacao().getId());
            EMF.getInstance().getEntityManager().remove(devolucao);
            EMF.getInstance().getEntityManager().getTransaction().commit();
            return true;
        } catch (Exception ex) {
            System.out.println(ex);
            EMF.getInstance().getEntityManager().getTransaction().rollback();
            return false;
        }
    }

    /**
     * A missing id gives null, remover then fails and returns false, and that result is returned
     * here.
     */
    public static boolean removerPorId(int id) {
        try {
            Devolucao devolucao = obterPorId(id);
            /* Melhoria a se fazer, layout para exibição SUCESSO TRUE ou ERRO FALSE */
            return remover(devolucao);
        } catch (Exception ex) {
            System.out.println(ex);
            return false;
        }
    }

    public static Devolucao obterPorId(int id) {
        return EMF.getInstance().getEntityManager().find(Devolucao.class, id);
    }

    /**
     * Baixa a locação, um objeto Devolucao deve ser recebido contendo um objeto
     * Locacao com uma Coleção de Itens.
     *
     * @param devolucao devolução a ser baixada
     * @return valor booleano de sucesso ou falha
     */
    public static boolean atualizarEstoque(Devolucao devolucao) {
        try {
            // devolucao, its Locacao and the item collection must be non-null. They are read
            // before begin.
            Collection<Item> itens = devolucao.getLocacao().getItem();
            EMF.getInstance().getEntityManager().getTransaction().begin();
            for (Item item : itens) { // Obtem cada item na lista de itens retornada pela Locação
                // Items are keyed by their Titulo id. Example: titles 3 and 7 each gain 1. A title
                // listed twice gains 2, because find returns the same managed instance.
                Item baixar = EMF.getInstance().getEntityManager().find(Item.class, item.getTitulo().getId());
                EMF.getInstance().getEntityManager().merge(baixar); //Garante o estado de persistido pelo entityManager
                // The change is made on a managed entity, so it is flushed at commit without
                // another merge.
                baixar.setQuantidade(baixar.getQuantidade() + 1); // Soma um a quantidade disponivel do item
            }
            // The stock increments and this merge commit together or roll back together.
            EMF.getInstance().getEntityManager().merge(devolucao);
            EMF.getInstance().getEntityManager().getTransaction().commit();
            return true;
        } catch (Exception e) {
            EMF.getInstance().getEntityManager().getTransaction().rollback();
            e.printStackTrace();
            return false;
        }
    }

}
