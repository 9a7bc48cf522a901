/*
 * Tests the HIB classes and the EntityManager from EMF against the database. Each JPA write is
 * checked with a DAO read that does not go through the manager's cache. Tests identify their rows
 * by distinct names rather than table counts, except removerPorIdDesconhecidoNaoMudaNada, which
 * compares a count before and after.
 */
package br.com.bralevo.vlocadora.dao.hibernate;

import static br.com.bralevo.vlocadora.Dados.*;
import static org.junit.jupiter.api.Assertions.*;

import br.com.bralevo.vlocadora.core.model.Categoria;
import br.com.bralevo.vlocadora.core.model.Item;
import br.com.bralevo.vlocadora.core.model.Titulo;
import br.com.bralevo.vlocadora.dao.factory.EMF;
import br.com.bralevo.vlocadora.dao.query.DAOCategoria;
import br.com.bralevo.vlocadora.dao.query.DAOItem;
import br.com.bralevo.vlocadora.dao.query.DAOTitulo;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import javax.persistence.EntityManager;
import org.junit.jupiter.api.Test;

public class HIBCatalogoTest {

    @Test
    void emfAbreVLPUEDaSempreOMesmoManager() {
        EntityManager manager = EMF.getInstance().getEntityManager();
        assertTrue(manager.isOpen());
        // Getting the same manager on each call means HIB calls in this thread share one
        // persistence context, which is why later tests can use assertSame on obterPorId.
        assertSame(manager, EMF.getInstance().getEntityManager());
    }

    @Test
    void cicloDaCategoria() {
        Categoria categoria = categoria("Terror HIB");
        assertTrue(HIBCategoria.persistir(categoria));
        // The DAO read shows the row reached the database, not only the manager's cache.
        assertEquals("Terror HIB", DAOCategoria.localizarPorId(categoria.getId()).getNome());
        // obterPorId returns the very object that was persisted, because it is still managed in
        // the shared context.
        assertSame(categoria, HIBCategoria.obterPorId(categoria.getId()));
        assertTrue(HIBCategoria.listar().contains(categoria));

        categoria.setNome("Horror HIB");
        assertTrue(HIBCategoria.fundir(categoria));
        assertEquals("Horror HIB", DAOCategoria.localizarPorId(categoria.getId()).getNome());
        assertTrue(HIBCategoria.remover(categoria));
        assertNull(DAOCategoria.localizarPorId(categoria.getId()));

        Categoria outra = categoria("Western HIB");
        HIBCategoria.persistir(outra);
        HIBCategoria.removerPorId(outra.getId());
        assertNull(HIBCategoria.obterPorId(outra.getId()));
        assertNull(DAOCategoria.localizarPorId(outra.getId()));
    }

    @Test
    void cicloDoTituloELocalizarPorNome() {
        Categoria categoria = categoria("Aventura HIB");
        HIBCategoria.persistir(categoria);
        Titulo titulo = titulo(categoria, "A Volta do Zeta");
        assertTrue(HIBTitulo.persistir(titulo));
        Titulo lido = DAOTitulo.localizarPorId(titulo.getId());
        assertEquals("A Volta do Zeta", lido.getNome());
        assertEquals("2020-05-01", lido.getLancamento().toString());
        assertEquals(categoria.getId(), lido.getCategoria().getId());
        assertSame(titulo, HIBTitulo.obterPorId(titulo.getId()));
        assertTrue(HIBTitulo.listar().contains(titulo));
        // localizarPorNome matches part of a name: both "Zeta" and "Volta" find only this title.
        assertEquals(List.of(titulo), HIBTitulo.localizarPorNome("Zeta"));
        assertEquals(List.of(titulo), HIBTitulo.localizarPorNome("Volta"));

        titulo.setNome("O Retorno do Zeta");
        assertTrue(HIBTitulo.fundir(titulo));
        assertEquals("O Retorno do Zeta", DAOTitulo.localizarPorId(titulo.getId()).getNome());
        assertTrue(HIBTitulo.remover(titulo));
        assertNull(DAOTitulo.localizarPorId(titulo.getId()));

        Titulo outro = titulo(categoria, "Outro HIB");
        HIBTitulo.persistir(outro);
        HIBTitulo.removerPorId(outro.getId());
        assertNull(DAOTitulo.localizarPorId(outro.getId()));
    }

    @Test
    void cicloDoItemEListarDisponiveis() {
        Categoria categoria = categoria("Infantil HIB");
        HIBCategoria.persistir(categoria);
        // The three items cover available with stock, available with quantidade 0, and unavailable
        // with stock. Only the first may appear in listarDisponiveis.
        Item[] itens = {item(titulo(categoria, "Disponivel HIB"), true, 2),
            item(titulo(categoria, "Sem estoque HIB"), true, 0),
            item(titulo(categoria, "Indisponivel HIB"), false, 3)};
        for (Item item : itens) {
            assertTrue(HIBTitulo.persistir(item.getTitulo()));
            assertTrue(HIBItem.persistir(item));
        }
        List<Item> disponiveis = HIBItem.listarDisponiveis();
        assertTrue(disponiveis.contains(itens[0]));
        assertFalse(disponiveis.contains(itens[1]) || disponiveis.contains(itens[2]));
        assertTrue(HIBItem.listar().containsAll(List.of(itens)));
        int id = itens[0].getTitulo().getId();
        assertSame(itens[0], HIBItem.obterPorId(id));
        assertEquals(2, DAOItem.localizarPorId(id).getQuantidade());

        itens[0].setQuantidade(0);
        assertTrue(HIBItem.fundir(itens[0]));
        assertEquals(0, DAOItem.localizarPorId(id).getQuantidade());
        assertFalse(HIBItem.listarDisponiveis().contains(itens[0]));
        assertTrue(HIBItem.remover(itens[0]));
        // After remover the DAO still returns an object, but one with no Titulo, so the test
        // checks getTitulo instead of null.
        assertNull(DAOItem.localizarPorId(id).getTitulo());
        HIBItem.removerPorId(itens[1].getTitulo().getId());
        assertNull(HIBItem.obterPorId(itens[1].getTitulo().getId()));
    }

    @Test
    void escritaQueFalhaDaFalsoEOManagerSegueValendo() {
        Titulo inexistente = new Titulo();
        inexistente.setId(Integer.MAX_VALUE);
        // A Titulo id that no saved Titulo has makes the write fail. persistir is expected to
        // return false rather than throw, and the writes after it must still succeed.
        assertFalse(HIBItem.persistir(item(inexistente, true, 1)));
        Categoria categoria = categoria("Depois da falha HIB");
        assertTrue(HIBCategoria.persistir(categoria));
        assertEquals("Depois da falha HIB", DAOCategoria.localizarPorId(categoria.getId()).getNome());
        // A new Categoria still has id 0 and was never saved, so remover is expected to report
        // false.
        assertFalse(HIBCategoria.remover(new Categoria()));
        assertTrue(HIBCategoria.fundir(categoria));
    }

    @Test
    void gravacaoEmOutraThreadNaoUsaATransacaoDestaThread() throws Exception {
        // A transaction left open on this thread must not take in a write from another thread.
        // That write returns true, this transaction stays active, and it is rolled back so later
        // tests start clean.
        EMF.getInstance().getEntityManager().getTransaction().begin();
        assertTrue(CompletableFuture.supplyAsync(() -> HIBCategoria.persistir(categoria("Outra thread HIB"))).get());
        assertTrue(EMF.getInstance().getEntityManager().getTransaction().isActive());
        EMF.getInstance().getEntityManager().getTransaction().rollback();
    }

    @Test
    void removerPorIdDesconhecidoNaoMudaNada() {
        HIBCategoria.persistir(categoria("Fica HIB"));
        int antes = DAOCategoria.listar().size();
        // Unknown ids for both a Categoria and an Item should change nothing and throw nothing.
        // The persist that follows checks the manager still works.
        HIBCategoria.removerPorId(Integer.MAX_VALUE);
        HIBItem.removerPorId(Integer.MAX_VALUE);
        assertEquals(antes, DAOCategoria.listar().size());
        assertTrue(HIBCategoria.persistir(categoria("Depois HIB")));
    }
}
