package br.com.bralevo.vlocadora.dao.hibernate;

import br.com.bralevo.vlocadora.core.model.Funcionario;
import br.com.bralevo.vlocadora.dao.factory.EMF;

import java.util.List;

import javax.persistence.TypedQuery;

/**
 *
 * Classe responsavel por efetuar as transações de dados através de uma
 * persistencia (JPA) , é utilizado recursos do Hibernate
 *
 */
public class HIBFuncionario {

    /**
     * SELECT_ALL_FUNCIONARIO must be declared as a named query on Funcionario, or createNamedQuery
     * throws.
     */
    public static List<Funcionario> listar() {
        TypedQuery<Funcionario> tq
                = EMF.getInstance().getEntityManager().createNamedQuery("SELECT_ALL_FUNCIONARIO", Funcionario.class);
        return tq.getResultList();
    }

    /**
     * Each write opens and commits its own transaction on the thread's EntityManager. On any
     * exception it rolls back and reports false.
     */
    public static boolean persistir(Funcionario funcionario) {
        try {
            EMF.getInstance().getEntityManager().getTransaction().begin();
            EMF.getInstance().getEntityManager().persist(funcionario);
            EMF.getInstance().getEntityManager().getTransaction().commit();
            return true;
        } catch (Exception ex) {
            System.out.println(ex);
            EMF.getInstance().getEntityManager().getTransaction().rollback();
            return false;
        }
    }

    public static boolean fundir(Funcionario funcionario) {
        try {
            EMF.getInstance().getEntityManager().getTransaction().begin();
            EMF.getInstance().getEntityManager().merge(funcionario);
            EMF.getInstance().getEntityManager().getTransaction().commit();
            return true;
        } catch (Exception ex) {
            System.out.println(ex);
            EMF.getInstance().getEntityManager().getTransaction().rollback();
            return false;
        }
    }

    public static boolean remover(Funcionario funcionario) {
        try {
            EMF.getInstance().getEntityManager().getTransaction().begin();
            // Reloading by id gives remove a managed instance. A row that no longer exists gives
            // null, remove throws, and the method returns false.
            funcionario = EMF.getInstance().getEntityManager().find(Funcionario.class, funcionario.getId());
            EMF.getInstance().getEntityManager().remove(funcionario);
            EMF.getInstance().getEntityManager().getTransaction().commit();
            return true;
        } catch (Exception ex) {
            System.out.println(ex);
            EMF.getInstance().getEntityManager().getTransaction().rollback();
            return false;
        }
    }

    /**
     * For an unknown id, remover fails on the null and returns false. The value is passed back,
     * so the caller can tell.
     */
    public static boolean removerPorId(int id) {
        try {
            Funcionario funcionario = obterPorId(id);
            /* Melhoria a se fazer, layout para exibição SUCESSO TRUE ou ERRO FALSE */
            return remover(funcionario);
        } catch (Exception ex) {
            System.out.println(ex);
            return false;
        }
    }

    public static Funcionario obterPorId(int id) {
        // Returns null when no Funcionario has this id.
        return EMF.getInstance().getEntityManager().find(Funcionario.class, id);
    }

}
