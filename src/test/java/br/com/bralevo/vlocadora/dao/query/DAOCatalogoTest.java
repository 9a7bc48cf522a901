/*
 * Tests the SQL DAO classes for categories, titles and items: insert, lookup by id and by name,
 * update, list and delete. The inserir methods do not set the id on the object, so each test reads
 * it back with ultimoID before using it. An item shares its id with its title.
 */
package br.com.bralevo.vlocadora.dao.query;

import static br.com.bralevo.vlocadora.Dados.*;
import static org.junit.jupiter.api.Assertions.*;

import br.com.bralevo.vlocadora.core.model.Categoria;
import br.com.bralevo.vlocadora.core.model.Item;
import br.com.bralevo.vlocadora.core.model.Titulo;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;

public class DAOCatalogoTest {

    @Test
    void cicloDaCategoria() throws Exception {
        // The categoria helper stores classificacao 12 by default, which the next lookup checks.
        assertTrue(DAOCategoria.inserir(categoria("Drama DAO")));
        int id = DAOCategoria.ultimoID();
        Categoria lida = DAOCategoria.localizarPorId(id);
        assertEquals("Drama DAO", lida.getNome());
        assertEquals(12, lida.getClassificacao());
        assertEquals(id, DAOCategoria.localizarPorNome("Drama DAO").getId());

        lida.setNome("Suspense DAO");
        // classificacao is a byte field, so the literal needs a cast.
        lida.setClassificacao((byte) 16);
        assertTrue(DAOCategoria.atualizar(lida));
        assertEquals(16, DAOCategoria.localizarPorId(id).getClassificacao());
        assertTrue(DAOCategoria.listar().stream().anyMatch(c -> c.getId() == id && c.getNome().equals("Suspense DAO")));

        assertTrue(DAOCategoria.deletar(id));
        assertNull(DAOCategoria.localizarPorId(id));
        // After deletion, the lookup by the updated name returns null, the same as the lookup by
        // id.
        assertNull(DAOCategoria.localizarPorNome("Suspense DAO"));
    }

    @Test
    void cicloDoTituloComSuaCategoria() {
        Categoria categoria = categoria("Comedia DAO");
        DAOCategoria.inserir(categoria);
        // The category id comes from ultimoID because the title row refers to its category by id.
        categoria.setId(DAOCategoria.ultimoID());
        assertTrue(DAOTitulo.inserir(titulo(categoria, "Titulo DAO")));
        int id = DAOTitulo.ultimoID();
        Titulo lido = DAOTitulo.localizarPorId(id);
        assertEquals("Titulo DAO", lido.getNome());
        assertEquals("2020-05-01", lido.getLancamento().toString());
        assertEquals("Comedia DAO", lido.getCategoria().getNome());
        assertEquals(id, DAOTitulo.localizarPorNome("Titulo DAO").getId());

        lido.setNome("Titulo DAO 2");
        lido.setLancamento(data("2022-01-10"));
        assertTrue(DAOTitulo.atualizar(lido));
        assertEquals("2022-01-10", DAOTitulo.localizarPorId(id).getLancamento().toString());
        assertTrue(DAOTitulo.listar().stream().anyMatch(t -> t.getId() == id
                && t.getNome().equals("Titulo DAO 2") && t.getCategoria().getId() == categoria.getId()));

        assertTrue(DAOTitulo.deletar(id));
        assertNull(DAOTitulo.localizarPorId(id));
        assertNull(DAOTitulo.localizarPorNome("Titulo DAO 2"));
    }

    @Test
    void cicloDoItem() {
        // itemGravado stores an item with a price of 2.5 by default. Its id is its title's id,
        // which is also what DAOItem.ultimoID returns.
        Item item = itemGravado("Item DAO", true, 4);
        int id = item.getTitulo().getId();
        assertEquals(id, DAOItem.ultimoID());
        Item lido = DAOItem.localizarPorId(id);
        assertEquals("Item DAO", lido.getTitulo().getNome());
        assertTrue(lido.getDisponivel());
        assertEquals(2.5f, lido.getPreco());
        assertEquals(4, lido.getQuantidade());

        lido.setDisponivel(false);
        lido.setPreco(3.75f);
        lido.setQuantidade(9);
        assertTrue(DAOItem.atualizar(lido));
        Item atualizado = DAOItem.localizarPorId(id);
        assertFalse(atualizado.getDisponivel());
        assertEquals(3.75f, atualizado.getPreco());
        assertEquals(9, atualizado.getQuantidade());
        assertTrue(DAOItem.listar().stream().anyMatch(i -> i.getTitulo().getId() == id && i.getQuantidade() == 9));

        assertTrue(DAOItem.deletar(id));
        // After deletion, localizarPorId still returns an Item object, but its title is null, so
        // the test checks the title and not the object.
        assertNull(DAOItem.localizarPorId(id).getTitulo());
    }

    @Test
    void listarDisponiveisDeixaForaSemEstoqueOuIndisponivel() {
        // Three items cover each rule: one in stock and available, one available with 0 units, and
        // one with 3 units but unavailable. Only the first may be listed.
        Item disponivel = itemGravado("Disponivel DAO", true, 2);
        Item semEstoque = itemGravado("Sem estoque DAO", true, 0);
        Item indisponivel = itemGravado("Indisponivel DAO", false, 3);
        List<Integer> titulos = titulos(DAOItem.listarDisponiveis());
        assertTrue(titulos.contains(disponivel.getTitulo().getId()));
        assertFalse(titulos.contains(semEstoque.getTitulo().getId()));
        assertFalse(titulos.contains(indisponivel.getTitulo().getId()));
    }
}
