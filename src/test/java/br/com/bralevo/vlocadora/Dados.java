/*
 * Builds unsaved model objects with fixed values for tests, and saves some of them through the DAO
 * classes. The plain factories only set fields. clienteGravado and itemGravado write in the order
 * the keys need and read each generated id back with ultimoID. quantidade reads an Item's current
 * count from the database, using its Titulo id as the key.
 */
package br.com.bralevo.vlocadora;

import br.com.bralevo.vlocadora.core.model.Categoria;
import br.com.bralevo.vlocadora.core.model.Cliente;
import br.com.bralevo.vlocadora.core.model.Contato;
import br.com.bralevo.vlocadora.core.model.Endereco;
import br.com.bralevo.vlocadora.core.model.Item;
import br.com.bralevo.vlocadora.core.model.Locacao;
import br.com.bralevo.vlocadora.core.model.Pessoa;
import br.com.bralevo.vlocadora.core.model.Titulo;
import br.com.bralevo.vlocadora.core.model.Usuario;
import br.com.bralevo.vlocadora.dao.query.DAOCategoria;
import br.com.bralevo.vlocadora.dao.query.DAOItem;
import br.com.bralevo.vlocadora.dao.query.DAOPessoa;
import br.com.bralevo.vlocadora.dao.query.DAOTitulo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Objetos de teste, e os gravados pelos DAOs que os outros testes usam.
 */
public final class Dados {

    /**
     * java.sql.Date.valueOf accepts only yyyy-[m]m-[d]d and throws IllegalArgumentException for
     * anything else. Its result is a java.util.Date whose toString gives back yyyy-mm-dd, which is
     * what the Titulo test compares.
     */
    public static Date data(String iso) {
        return java.sql.Date.valueOf(iso);
    }

    public static Categoria categoria(String nome) {
        Categoria categoria = new Categoria();
        categoria.setNome(nome);
        categoria.setClassificacao((byte) 12);
        return categoria;
    }

    public static Titulo titulo(Categoria categoria, String nome) {
        Titulo titulo = new Titulo();
        titulo.setCategoria(categoria);
        titulo.setNome(nome);
        titulo.setLancamento(data("2020-05-01"));
        return titulo;
    }

    public static Item item(Titulo titulo, boolean disponivel, int quantidade) {
        Item item = new Item();
        item.setTitulo(titulo);
        item.setDisponivel(disponivel);
        item.setPreco(2.5f);
        item.setQuantidade(quantidade);
        return item;
    }

    public static Usuario usuario(String login, String senha) {
        Usuario usuario = new Usuario();
        usuario.setLogin(login);
        usuario.setSenha(senha);
        return usuario;
    }

    /** Preenche a pessoa com dados derivados do login. */
    public static <P extends Pessoa> P pessoa(P pessoa, String login) {
        // Every value is fixed except nome, the e-mail and the login, so people built here differ
        // only by the login given. For example, login x1 gives nome "Pessoa x1", and all of them
        // share the same cpf.
        pessoa.setNome("Pessoa " + login);
        pessoa.setNascimento(data("1990-02-03"));
        pessoa.setCpf(12345678901L);
        Contato contato = new Contato();
        contato.setCelular(11987654321L);
        contato.setEmail(login + "@vloc.com.br");
        contato.setTelefone(1133334444L);
        pessoa.setContato(contato);
        Endereco endereco = new Endereco();
        endereco.setCep(1310100L);
        endereco.setComplemento("Apto 1");
        endereco.setNumero(100);
        pessoa.setEndereco(endereco);
        pessoa.setUsuario(usuario(login, "senha"));
        return pessoa;
    }

    public static Locacao locacao(Cliente cliente, Item... itens) {
        Locacao locacao = new Locacao();
        locacao.setCliente(cliente);
        locacao.setData(data("2021-06-01"));
        locacao.setRetorno(data("2021-06-03"));
        locacao.setObservacao("sem avarias");
        locacao.setPago(true);
        locacao.setTotal(5f);
        // The asList view is wrapped in an ArrayList because the view cannot grow or shrink. With
        // no itens given, the Locacao gets an empty list.
        locacao.setItem(new ArrayList<>(Arrays.asList(itens)));
        return locacao;
    }

    /**
     * Maps each Item to its Titulo id in list order. An Item without a Titulo throws
     * NullPointerException here.
     */
    public static List<Integer> titulos(List<Item> itens) {
        return itens.stream().map(i -> i.getTitulo().getId()).collect(Collectors.toList());
    }

    public static Cliente clienteGravado(String login) {
        Cliente cliente = pessoa(new Cliente(), login);
        DAOPessoa.inserir(cliente);
        // The id is read back at once so the returned Cliente can be used as a saved reference.
        cliente.setId(DAOPessoa.ultimoID());
        return cliente;
    }

    /** Grava pelos DAOs uma categoria, um titulo com o nome dado e o seu item. */
    public static Item itemGravado(String nome, boolean disponivel, int quantidade) {
        Categoria categoria = categoria("Categoria de " + nome);
        DAOCategoria.inserir(categoria);
        categoria.setId(DAOCategoria.ultimoID());
        Titulo titulo = titulo(categoria, nome);
        DAOTitulo.inserir(titulo);
        titulo.setId(DAOTitulo.ultimoID());
        Item item = item(titulo, disponivel, quantidade);
        // No ultimoID here: the Item's key is its Titulo, whose id was set just above.
        DAOItem.inserir(item);
        return item;
    }

    public static int quantidade(Item item) {
        // The count comes from the row found by the Titulo id, the Item's key, so it reflects the
        // database rather than this object.
        return DAOItem.localizarPorId(item.getTitulo().getId()).getQuantidade();
    }
}
