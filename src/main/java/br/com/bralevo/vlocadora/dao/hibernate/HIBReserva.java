/*
 * Static JPA data access for Reserva records, plus one stock update on Item. Reads run a named
 * query, an HQL query or a find by id. Each write begins a transaction on the entity manager from
 * EMF, applies persist, merge or remove, and commits. Any exception is printed, the transaction is
 * rolled back and false is returned. removerPorId passes the result of obterPorId to remover.
 */
package br.com.bralevo.vlocadora.dao.hibernate;

import br.com.bralevo.vlocadora.core.model.Item;
import br.com.bralevo.vlocadora.core.model.Reserva;
import br.com.bralevo.vlocadora.dao.factory.EMF;

import java.util.Collection;
import java.util.List;

import javax.persistence.TypedQuery;

public class HIBReserva {
    
    /**
     * SELECT_ALL_RESERVA is a named query declared outside this class; getResultList gives an
     * empty list, not null, when no reservation exists.
     */
    public static List<Reserva> listar(){
        TypedQuery<Reserva> tq = EMF.getInstance().getEntityManager().createNamedQuery("SELECT_ALL_RESERVA",Reserva.class);
        return tq.getResultList();      
    }
    
    public static List<Reserva> FindDevolvido(boolean Devolvido){
        // The flag is written straight into the HQL text, so false yields "FROM <Reserva class
        // name> WHERE Devolvido is false".
        TypedQuery<Reserva> tq = EMF.getInstance().getEntityManager().createQuery("FROM "+Reserva.class.getName()+" WHERE Devolvido is "+Devolvido, Reserva.class);
        return tq.getResultList();      
    }
    
    public static boolean persistir(Reserva reserva){
        try {
            EMF.getInstance().getEntityManager().getTransaction().begin();
            EMF.getInstance().getEntityManager().persist(reserva);
            EMF.getInstance().getEntityManager().getTransaction().commit();                    
        } catch (Exception ex) {
             System.out.println(ex);
             EMF.getInstance().getEntityManager().getTransaction().rollback();
             return false;
        }        
        return true;
    }
    
    public static boolean fundir(Reserva reserva){
        try {
            EMF.getInstance().getEntityManager().getTransaction().begin();
            // merge copies the given state onto a managed instance, so it serves for reservations
            // that are already stored; the argument itself does not become managed.
            EMF.getInstance().getEntityManager().merge(reserva);
            EMF.getInstance().getEntityManager().getTransaction().commit();
        } catch (Exception ex) {
            System.out.println(ex);
            EMF.getInstance().getEntityManager().getTransaction().rollback();
            return false;
        }
        return true;
    }
    
    public static boolean remover(Reserva reserva) {
         try {
             EMF.getInstance().getEntityManager().getTransaction().begin(); //Aqui inicia a transação
             // remove accepts only a managed entity, so the reservation is loaded again by id
             // inside the transaction and the argument only supplies its id. A null argument
             // throws here, which rolls back and returns false.
             reserva = EMF.getInstance().getEntityManager().find(Reserva.class, reserva.getId());
             EMF.getInstance().getEntityManager().remove(reserva);
             EMF.getInstance().getEntityManager().getTransaction().commit(); //Aqui finaliza a transação
        } catch (Exception ex) {
            System.out.println(ex);
            EMF.getInstance().getEntityManager().getTransaction().rollback();
            return false;
        }
        return true;
    }
    public static boolean removerPorId(int id){
        try {
            // An unknown id gives null here. remover then fails inside its own try and returns
            // false, which this method returns.
            Reserva reserva = obterPorId(id);
            return remover(reserva);
        } catch (Exception ex) {
            System.out.println(ex);
            return false;
        }
    }

    public static Reserva obterPorId(int id) {
        return EMF.getInstance().getEntityManager().find(Reserva.class, id);
    }
    public static boolean atualizarEstoque(Reserva reserva){
        Collection<Item> litens = reserva.getItem();
        try {
            EMF.getInstance().getEntityManager().getTransaction().begin();
            for(Item item : litens){
                // The stock Item is looked up with the id of the item's Titulo. Its quantity then
                // goes up by one, for example 3 becomes 4, and the change is flushed at commit.
                Item baixar = EMF.getInstance().getEntityManager().find(Item.class, item.getTitulo().getId());
                EMF.getInstance().getEntityManager().merge(baixar);
                baixar.setQuantidade(baixar.getQuantidade()+1);                
            }
            // All increments and this merge share one transaction, so an exception on any item
            // rolls back every increment made so far.
            EMF.getInstance().getEntityManager().merge(reserva);
            EMF.getInstance().getEntityManager().getTransaction().commit(); 
        } catch (Exception e) {
            EMF.getInstance().getEntityManager().getTransaction().rollback();
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
