package br.com.bralevo.vlocadora.dao.hibernate;

import br.com.bralevo.vlocadora.core.model.Cliente;
import br.com.bralevo.vlocadora.core.model.Devolucao;
import br.com.bralevo.vlocadora.core.model.Item;
import br.com.bralevo.vlocadora.core.model.Locacao;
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
public class HIBLocacao {

    /**
     * SELECT_ALL_LOCACAO must be declared as a named query on Locacao, or createNamedQuery throws.
     */
    public static List<Locacao> listar() {
        TypedQuery<Locacao> tq
                = EMF.getInstance().getEntityManager().createNamedQuery("SELECT_ALL_LOCACAO", Locacao.class);
        return tq.getResultList();
    }

    /**
     * Obtem o historico de locações do cliente informado
     *
     * @param cliente cliente a consultar
     * @return List
     */
    public static List<Locacao> historicoLocacoes(Cliente cliente) {
        TypedQuery<Locacao> tq
                = EMF.getInstance().getEntityManager().createQuery("FROM " + Locacao.class.getName() + " WHERE cliente = '" + cliente.getId() + "'", Locacao.class);
        return tq.getResultList();
    }

    /**
     * Each write begins and commits its own transaction on the thread's EntityManager. Any
     * exception rolls back and returns false.
     */
    public static boolean persistir(Locacao locacao) {
        try {
            EMF.getInstance().getEntityManager().getTransaction().begin();
            EMF.getInstance().getEntityManager().persist(locacao);
            EMF.getInstance().getEntityManager().getTransaction().commit();
            return true;
        } catch (Exception ex) {
            System.out.println(ex);
            EMF.getInstance().getEntityManager().getTransaction().rollback();
            return false;
        }
    }

    public static boolean fundir(Locacao locacao) {
        try {
            EMF.getInstance().getEntityManager().getTransaction().begin();
            EMF.getInstance().getEntityManager().merge(locacao);
            EMF.getInstance().getEntityManager().getTransaction().commit();
            return true;
        } catch (Exception ex) {
            System.out.println(ex);
            EMF.getInstance().getEntityManager().getTransaction().rollback();
            return false;
        }
    }

    public static boolean remover(Locacao locacao) {
        try {
            EMF.getInstance().getEntityManager().getTransaction().begin();
            // Reloading by id lets remove act on a managed instance. A missing row yields null,
            // remove throws, and the method returns false.
            locacao = EMF.getInstance().getEntityManager().find(Locacao.class, locacao.getId());
            EMF.getInstance().getEntityManager().remove(locacao);
            EMF.getInstance().getEntityManager().getTransaction().commit();
            return true;
        } catch (Exception ex) {
            System.out.println(ex);
            EMF.getInstance().getEntityManager().getTransaction().rollback();
            return false;
        }
    }

    /**
     * A missing id makes remover fail on null and return false, and that result is returned here.
     */
    public static boolean removerPorId(int id) {
        try {
            Locacao locacao = obterPorId(id);
            /* Melhoria a se fazer, layout para exibição SUCESSO TRUE ou ERRO FALSE */
            return remover(locacao);
        } catch (Exception ex) {
            System.out.println(ex);
            return false;
        }
    }

    public static Locacao obterPorId(int id) {
        return EMF.getInstance().getEntityManager().find(Locacao.class, id);
    }

    /**
     * Baixa o item, caso seja reservado um item, a mesma deve ser subtraida
     * desta forma possuindo controle do estoque
     *
     * @param locacao locação cujos itens serão baixados
     * @return valor booleano de sucesso ou falha
     */
    public static boolean atualizarEstoque(Locacao locacao) {
        // locacao and its item collection must be non-null. They are read before the transaction
        // begins.
        Collection<Item> litens = locacao.getItem();
        try {
            EMF.getInstance().getEntityManager().getTransaction().begin(); // A transação deve ser inicializada para executar uma operação
            for (Item item : litens) { // Obtem cada item na lista de itens retornada pela Locação
                // The lookup uses the Titulo id, the Item key. A title listed twice is decremented
                // twice through the same managed instance.
                Item baixar = EMF.getInstance().getEntityManager().find(Item.class, item.getTitulo().getId());
                EMF.getInstance().getEntityManager().merge(baixar); //Garante o estado de persistido pelo entityManager
                // Example: quantity 2 becomes 1. Once it reaches 0, the item drops out of
                // HIBItem.listarDisponiveis, and a rental that needs it fails and rolls back.
                if (baixar.getQuantidade() < 1) {
                    throw new IllegalStateException("Item sem estoque: " + item.getTitulo().getId());
                }
                baixar.setQuantidade(baixar.getQuantidade() - 1); // Subtrai um a quantidade disponivel do item
            }
            // The decrements and the Locacao merge commit together, or all roll back together.
            EMF.getInstance().getEntityManager().merge(locacao);
            EMF.getInstance().getEntityManager().getTransaction().commit(); // A transação deve ser finalizada após executada
            return true;
        } catch (Exception e) {
            EMF.getInstance().getEntityManager().getTransaction().rollback();
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Gera e persiste uma devolução para a locação informada.
     *
     * @param locacao locação a ser devolvida
     * @return boolean
     */
    public static boolean gerarDevolucao(Locacao locacao) {
        // Only the locacao is set on the new Devolucao here. Stock is not returned here;
        // HIBDevolucao.atualizarEstoque adds it back.
        Devolucao retorno = new Devolucao();
        try {
            EMF.getInstance().getEntityManager().getTransaction().begin(); // A transação deve ser inicializada para executar uma operação
            // The Locacao merge and the Devolucao insert share one transaction, so a failed
            // persist undoes both.
            EMF.getInstance().getEntityManager().merge(locacao);
            retorno.setLocacao(locacao); // Indica qual locacao sera devolvida
            EMF.getInstance().getEntityManager().persist(retorno);
            EMF.getInstance().getEntityManager().getTransaction().commit(); // A transação deve ser finalizada após executada
            return true;
        } catch (Exception e) {
            EMF.getInstance().getEntityManager().getTransaction().rollback();
            e.printStackTrace();
            return false;
        }
    }

}
