/*
 * Tests the SQL DAO classes for reservations, rentals and returns, including stock changes and the
 * cases where a stock update fails partway. Clients and items are stored through shared helpers,
 * and each movement is then inserted, read back and checked field by field. Ids come from ultimoID
 * because the inserir methods do not fill them in. A return is keyed by its rental's id, so
 * gerarDevolucao and the return lookups all use locacao.getId().
 */
package br.com.bralevo.vlocadora.dao.query;

import static br.com.bralevo.vlocadora.Dados.*;
import static org.junit.jupiter.api.Assertions.*;

import br.com.bralevo.vlocadora.core.model.Cliente;
import br.com.bralevo.vlocadora.core.model.Devolucao;
import br.com.bralevo.vlocadora.core.model.Item;
import br.com.bralevo.vlocadora.core.model.Locacao;
import br.com.bralevo.vlocadora.core.model.Reserva;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

public class DAOMovimentoTest {

    /**
     * The flag is set to true here, but the first test reads the reservation back unconfirmed, so
     * inserir stores it as not confirmed whatever the object says.
     */
    private static Reserva reservaGravada(Cliente cliente, Item... itens) {
        Reserva reserva = new Reserva();
        reserva.setCliente(cliente);
        reserva.setData(data("2021-03-04"));
        reserva.setConfirmada(true);
        // Arrays.asList gives a fixed-size list over the array, which is enough because the DAO
        // only reads it.
        reserva.setItem(Arrays.asList(itens));
        assertTrue(DAOReserva.inserir(reserva));
        reserva.setId(DAOReserva.ultimoID());
        return reserva;
    }

    @Test
    void reservaGravadaSemConfirmarEComSeusItens() {
        Cliente cliente = clienteGravado("reserva.dao");
        Item a = itemGravado("Reserva A", true, 3);
        Item b = itemGravado("Reserva B", true, 3);
        int id = reservaGravada(cliente, a, b).getId();

        Reserva lida = DAOReserva.localizarPorId(id);
        assertFalse(lida.getConfirmada());
        assertEquals("2021-03-04", lida.getData().toString());
        assertEquals(cliente.getId(), lida.getCliente().getId());
        assertEquals(titulos(Arrays.asList(a, b)), titulos(lida.getItem()));
        assertTrue(DAOReserva.listar().stream().anyMatch(r -> r.getId() == id && r.getItem().size() == 2));
        List<Reserva> doCliente = DAOReserva.localizarPorCliente(cliente);
        // The client is new, so exactly one reservation must come back for it.
        assertEquals(1, doCliente.size());
        assertEquals(id, doCliente.get(0).getId());
        // An id with no row gives null, not an exception.
        assertNull(DAOReserva.localizarPorId(Integer.MAX_VALUE));
    }

    @Test
    void atualizarConfirmaEDeletarApagaAReserva() {
        Cliente cliente = clienteGravado("confirma.dao");
        Cliente outro = clienteGravado("outro.dao");
        Reserva reserva = reservaGravada(cliente, itemGravado("Confirma A", true, 1));
        reserva.setConfirmada(true);
        reserva.setData(data("2021-04-05"));
        // Moving the reservation to another client checks that atualizar rewrites the client
        // reference together with the date and the flag.
        reserva.setCliente(outro);
        assertTrue(DAOReserva.atualizar(reserva));
        Reserva lida = DAOReserva.localizarPorId(reserva.getId());
        assertTrue(lida.getConfirmada());
        assertEquals("2021-04-05", lida.getData().toString());
        assertEquals(outro.getId(), lida.getCliente().getId());
        assertEquals(1, lida.getItem().size());

        // deletar takes a long id, hence the cast.
        assertTrue(DAOReserva.deletar((long) reserva.getId()));
        assertNull(DAOReserva.localizarPorId(reserva.getId()));
        assertTrue(DAOReserva.localizarPorCliente(outro).isEmpty());

        int antes = DAOReserva.listar().size();
        // Updating and deleting an id with no row still return true and change nothing. The row
        // count taken before stays the same.
        reserva.setId(Integer.MAX_VALUE);
        assertTrue(DAOReserva.atualizar(reserva));
        assertTrue(DAOReserva.deletar((long) Integer.MAX_VALUE));
        // The reservation's client is outro, so giving it an id with no row makes the insert fail.
        outro.setId(Integer.MAX_VALUE);
        assertFalse(DAOReserva.inserir(reserva));
        assertEquals(antes, DAOReserva.listar().size());
    }

    @Test
    void locacaoComESemReservaBaixaOEstoque() {
        Cliente cliente = clienteGravado("locacao.dao");
        Item a = itemGravado("Locacao A", true, 2);
        Item b = itemGravado("Locacao B", true, 5);
        Locacao semReserva = locacao(cliente, a, b);
        assertTrue(DAOLocacao.inserir(semReserva));
        // gerarDevolucao runs before the object's id is set. The check below still finds a pending
        // return under the id later read from ultimoID.
        assertTrue(DAOLocacao.gerarDevolucao(semReserva));
        semReserva.setId(DAOLocacao.ultimoID());
        // Each item loses one unit: a goes from 2 to 1 and b from 5 to 4.
        assertTrue(DAOLocacao.atualizarEstoque(semReserva));
        assertEquals(1, quantidade(a));
        assertEquals(4, quantidade(b));
        Item vazio = itemGravado("Locacao Vazia", true, 0);
        // The first item has 0 units, so the update returns false and that item stays at 0. b
        // still goes from 4 to 3, so a false result does not mean that no item changed.
        assertFalse(DAOLocacao.atualizarEstoque(locacao(cliente, vazio, b)));
        assertEquals(0, quantidade(vazio));
        assertEquals(3, quantidade(b));

        Locacao lida = DAOLocacao.localizarPorId(semReserva.getId());
        // These values are the locacao helper's defaults: rented on 06-01, due on 06-03, paid,
        // with a total of 5.
        assertEquals("2021-06-01", lida.getData().toString());
        assertEquals("2021-06-03", lida.getRetorno().toString());
        assertEquals("sem avarias", lida.getObservacao());
        assertTrue(lida.getPago());
        assertEquals(5f, lida.getTotal());
        assertEquals(cliente.getId(), lida.getCliente().getId());
        // A rental inserted without a reservation reads back with a null reservation.
        assertNull(lida.getReserva());
        assertEquals(titulos(Arrays.asList(a, b)), titulos(lida.getItem()));
        assertFalse(DAODevolucao.localizarPorId(semReserva.getId()).getDevolvido());

        Reserva reserva = reservaGravada(cliente, a);
        Locacao comReserva = locacao(cliente, a);
        comReserva.setReserva(reserva);
        assertTrue(DAOLocacao.inserir(comReserva));
        int id = DAOLocacao.ultimoID();
        assertEquals(reserva.getId(), DAOLocacao.localizarPorId(id).getReserva().getId());

        List<Locacao> historico = DAOLocacao.historicoLocacoes(cliente);
        // The history returns this client's rentals in insertion order: the rental without a
        // reservation first, then the one with it.
        assertEquals(Arrays.asList(semReserva.getId(), id), historico.stream().map(Locacao::getId).toList());
        assertTrue(DAOLocacao.listar().stream().anyMatch(l -> l.getId() == id && l.getItem().size() == 1));
        assertNull(DAOLocacao.localizarPorId(Integer.MAX_VALUE));
    }

    @Test
    void devolucaoRegistraORetornoEDevolveOEstoque() {
        Item a = itemGravado("Devolucao A", true, 2);
        Locacao locacao = locacao(clienteGravado("devolucao.dao"), a);
        DAOLocacao.inserir(locacao);
        DAOLocacao.gerarDevolucao(locacao);
        locacao.setId(DAOLocacao.ultimoID());
        // The pending return created by gerarDevolucao takes the rental's id, so both ultimoID
        // calls agree.
        assertEquals(locacao.getId(), DAODevolucao.ultimoID());
        assertTrue(DAODevolucao.listarDevolvidos(false).stream().anyMatch(d -> d.getLocacao().getId() == locacao.getId()));

        Devolucao devolucao = new Devolucao();
        devolucao.setLocacao(locacao);
        devolucao.setDataRetorno(data("2021-06-05"));
        devolucao.setMulta(1.5f);
        devolucao.setObservacao("atrasou");
        devolucao.setPago(true);
        devolucao.setTotalPago(6.5f);
        // Inserting over the pending return records the return, and the row then reads as returned
        // even though the object never set devolvido.
        assertTrue(DAODevolucao.inserir(devolucao));
        Devolucao lida = DAODevolucao.localizarPorId(locacao.getId());
        assertTrue(lida.getDevolvido());
        assertEquals("2021-06-05", lida.getDataRetorno().toString());
        assertEquals(1.5f, lida.getMulta());
        assertEquals("atrasou", lida.getObservacao());
        assertTrue(lida.getPago());
        assertEquals(6.5f, lida.getTotalPago());
        assertEquals(titulos(locacao.getItem()), titulos(lida.getLocacao().getItem()));
        assertTrue(DAODevolucao.listarDevolvidos(true).stream().anyMatch(d -> d.getLocacao().getId() == locacao.getId()
                && "2021-06-05".equals(String.valueOf(d.getDataRetorno()))));
        assertFalse(DAODevolucao.listarDevolvidos(false).stream().anyMatch(d -> d.getLocacao().getId() == locacao.getId()));

        // This rental never lowered the stock, so giving one unit back takes a from 2 to 3.
        assertTrue(DAODevolucao.atualizarEstoque(locacao));
        assertEquals(3, quantidade(a));
        Item semEstoque = itemGravado("Devolucao Sem Estoque", true, 1);
        // The item row is deleted but the Java object is kept, so the next update meets an item
        // with no row.
        DAOItem.deletar(semEstoque.getTitulo().getId());
        // The update returns false, yet a still goes from 3 to 4.
        assertFalse(DAODevolucao.atualizarEstoque(locacao(locacao.getCliente(), semEstoque, a)));
        assertEquals(4, quantidade(a));
        assertNull(DAODevolucao.localizarPorId(Integer.MAX_VALUE));
    }
}
