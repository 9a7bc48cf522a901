/*
 * Tests the Hibernate-backed persistence of reservations, rentals and returns, and reads each
 * result back through the query DAO classes to check that both layers see the same rows. The
 * helpers first persist a client and the items. Each test then runs one movement through persist,
 * read, list and filter, stock update, merge and removal. Several steps depend on earlier ones:
 * stock counts build on the previous change, and a rental cannot be removed while its return still
 * exists.
 */
package br.com.bralevo.vlocadora.dao.hibernate;

import static br.com.bralevo.vlocadora.Dados.*;
import static org.junit.jupiter.api.Assertions.*;

import br.com.bralevo.vlocadora.core.model.Categoria;
import br.com.bralevo.vlocadora.core.model.Cliente;
import br.com.bralevo.vlocadora.core.model.Devolucao;
import br.com.bralevo.vlocadora.core.model.Item;
import br.com.bralevo.vlocadora.core.model.Locacao;
import br.com.bralevo.vlocadora.core.model.Reserva;
import br.com.bralevo.vlocadora.dao.query.DAODevolucao;
import br.com.bralevo.vlocadora.dao.query.DAOLocacao;
import br.com.bralevo.vlocadora.dao.query.DAOReserva;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

public class HIBMovimentoTest {

    /**
     * Persists the client right away so that movements built on it refer to a stored row with an
     * id.
     */
    private static Cliente clientePersistido(String login) {
        Cliente cliente = pessoa(new Cliente(), login);
        HIBCliente.persistir(cliente);
        return cliente;
    }

    /**
     * Persists the category, then the title, then the item, so each row that an item refers to
     * through getTitulo already exists when the item is saved.
     */
    private static Item itemPersistido(String nome, int quantidade) {
        Categoria categoria = categoria("Categoria de " + nome);
        HIBCategoria.persistir(categoria);
        Item item = item(titulo(categoria, nome), true, quantidade);
        HIBTitulo.persistir(item.getTitulo());
        HIBItem.persistir(item);
        return item;
    }

    /**
     * Every reservation starts unconfirmed on a fixed date. The items are copied into an ArrayList
     * because List.of returns an immutable list, and later code in the tests may change the
     * collection.
     */
    private static Reserva reservaPersistida(Cliente cliente, Item... itens) {
        Reserva reserva = new Reserva();
        reserva.setCliente(cliente);
        reserva.setData(data("2021-03-04"));
        reserva.setConfirmada(false);
        reserva.setItem(new ArrayList<>(List.of(itens)));
        assertTrue(HIBReserva.persistir(reserva));
        return reserva;
    }

    @Test
    void cicloDaReservaEDevolvidas() {
        Cliente cliente = clientePersistido("reserva.hib");
        Item a = itemPersistido("Reserva A HIB", 1);
        Item b = itemPersistido("Reserva B HIB", 4);
        Reserva aberta = reservaPersistida(cliente, a, b);
        // A second reservation holding only item a, later marked as returned, gives FindDevolvido
        // one row on each side of the filter.
        Reserva devolvida = reservaPersistida(cliente, a);
        devolvida.setDevolvido(true);
        assertTrue(HIBReserva.fundir(devolvida));
        Reserva lida = DAOReserva.localizarPorId(aberta.getId());
        assertEquals(cliente.getId(), lida.getCliente().getId());
        assertEquals(titulos(List.of(a, b)), titulos(lida.getItem()));
        // Expects the very instance that was persisted, not just an equal copy.
        assertSame(aberta, HIBReserva.obterPorId(aberta.getId()));
        assertTrue(HIBReserva.listar().containsAll(List.of(aberta, devolvida)));
        List<Reserva> devolvidas = HIBReserva.FindDevolvido(true);
        assertTrue(devolvidas.contains(devolvida) && !devolvidas.contains(aberta));
        List<Reserva> abertas = HIBReserva.FindDevolvido(false);
        assertTrue(abertas.contains(aberta) && !abertas.contains(devolvida));

        // Applying the open reservation adds one unit for each item it holds: a goes from 1 to 2
        // and b from 4 to 5.
        assertTrue(HIBReserva.atualizarEstoque(aberta));
        assertEquals(2, quantidade(a));
        assertEquals(5, quantidade(b));

        aberta.setConfirmada(true);
        assertTrue(HIBReserva.fundir(aberta));
        assertTrue(DAOReserva.localizarPorId(aberta.getId()).getConfirmada());
        // Covers both removal paths: removal by object for the open reservation and removal by id
        // for the returned one.
        assertTrue(HIBReserva.remover(aberta));
        assertNull(DAOReserva.localizarPorId(aberta.getId()));
        HIBReserva.removerPorId(devolvida.getId());
        assertNull(DAOReserva.localizarPorId(devolvida.getId()));
    }

    @Test
    void cicloDaLocacaoComEstoqueEDevolucao() {
        Cliente cliente = clientePersistido("locacao.hib");
        Item a = itemPersistido("Locacao A HIB", 2);
        Item b = itemPersistido("Locacao B HIB", 3);
        Locacao locacao = locacao(cliente, a, b);
        // Links the rental to a stored reservation of item a, so the read-back can check the
        // reservation id.
        locacao.setReserva(reservaPersistida(cliente, a));
        assertTrue(HIBLocacao.persistir(locacao));
        Locacao lida = DAOLocacao.localizarPorId(locacao.getId());
        assertEquals(titulos(List.of(a, b)), titulos(lida.getItem()));
        assertEquals(locacao.getReserva().getId(), lida.getReserva().getId());
        assertEquals("sem avarias", lida.getObservacao());
        assertSame(locacao, HIBLocacao.obterPorId(locacao.getId()));
        assertTrue(HIBLocacao.listar().contains(locacao));
        assertEquals(List.of(locacao), HIBLocacao.historicoLocacoes(cliente));

        // A rental takes one unit per item: a goes from 2 to 1 and b from 3 to 2.
        assertTrue(HIBLocacao.atualizarEstoque(locacao));
        assertEquals(1, quantidade(a));
        assertEquals(2, quantidade(b));
        // gerarDevolucao creates a pending return under the rental's id, so the next lines look it
        // up by locacao.getId() and find it among the not-returned entries.
        assertTrue(HIBLocacao.gerarDevolucao(locacao));
        assertEquals(locacao.getId(), DAODevolucao.localizarPorId(locacao.getId()).getLocacao().getId());
        assertTrue(HIBDevolucao.listarDevolvidos(false).contains(HIBDevolucao.obterPorId(locacao.getId())));

        locacao.setObservacao("riscado");
        assertTrue(HIBLocacao.fundir(locacao));
        assertEquals("riscado", DAOLocacao.localizarPorId(locacao.getId()).getObservacao());
        // Removal fails while the pending return still refers to the rental. It succeeds only
        // after that return is removed by id.
        assertFalse(HIBLocacao.remover(locacao));
        HIBDevolucao.removerPorId(locacao.getId());
        assertTrue(HIBLocacao.remover(locacao));
        assertNull(DAOLocacao.localizarPorId(locacao.getId()));

        // A second rental checks removal by id on its own, with no return ever created for it.
        Locacao outra = locacao(cliente, a);
        HIBLocacao.persistir(outra);
        HIBLocacao.removerPorId(outra.getId());
        assertNull(DAOLocacao.localizarPorId(outra.getId()));
    }

    @Test
    void locacaoAlemDoEstoqueNaoBaixaNada() {
        Item a = itemPersistido("Sem Estoque HIB", 1);
        // Item a appears twice while only one unit is in stock, so taking two units is impossible.
        Locacao locacao = locacao(clientePersistido("estoque.hib"), a, a);
        assertTrue(HIBLocacao.persistir(locacao));
        // The failed stock update must leave a at 1. The category persisted right after it shows
        // that later writes still succeed.
        assertFalse(HIBLocacao.atualizarEstoque(locacao));
        assertTrue(HIBCategoria.persistir(categoria("Depois do estoque HIB")));
        assertEquals(1, quantidade(a));
    }

    @Test
    void cicloDaDevolucaoDevolveOEstoque() {
        Item a = itemPersistido("Devolucao A HIB", 1);
        Locacao locacao = locacao(clientePersistido("devolucao.hib"), a);
        HIBLocacao.persistir(locacao);
        Devolucao devolucao = new Devolucao();
        devolucao.setLocacao(locacao);
        devolucao.setPago(false);
        // The return is stored by hand, not through gerarDevolucao, and it is keyed by the
        // rental's id.
        assertTrue(HIBDevolucao.persistir(devolucao));
        assertSame(devolucao, HIBDevolucao.obterPorId(locacao.getId()));
        assertTrue(HIBDevolucao.listar().contains(devolucao));
        assertTrue(HIBDevolucao.listarDevolvidos(false).contains(devolucao));

        // Marking it returned with a date and an amount paid moves it from the
        // listarDevolvidos(false) result to the listarDevolvidos(true) result.
        devolucao.setDevolvido(true);
        devolucao.setDataRetorno(data("2021-06-04"));
        devolucao.setTotalPago(5f);
        assertTrue(HIBDevolucao.fundir(devolucao));
        Devolucao lida = DAODevolucao.localizarPorId(locacao.getId());
        assertTrue(lida.getDevolvido());
        assertEquals("2021-06-04", lida.getDataRetorno().toString());
        assertEquals(5f, lida.getTotalPago());
        assertTrue(HIBDevolucao.listarDevolvidos(true).contains(devolucao));
        assertFalse(HIBDevolucao.listarDevolvidos(false).contains(devolucao));

        // A return gives one unit back: a goes from 1 to 2.
        assertTrue(HIBDevolucao.atualizarEstoque(devolucao));
        assertEquals(2, quantidade(a));
        // Removing the return leaves the rental in place. A second removal by the same id does not
        // throw.
        assertTrue(HIBDevolucao.remover(devolucao));
        assertNull(DAODevolucao.localizarPorId(locacao.getId()));
        HIBDevolucao.removerPorId(locacao.getId());
        assertNotNull(DAOLocacao.localizarPorId(locacao.getId()));
    }
}
