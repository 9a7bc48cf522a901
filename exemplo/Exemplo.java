/*
 * Writes one Categoria, a Titulo in it and that Titulo's Item twice: first through the DAO query
 * classes, then through the HIB classes. After each pass it prints the Items that the matching
 * listarDisponiveis returns. The three private factories only build unsaved objects. main saves
 * each object before the one that points at it, because a Titulo refers to its Categoria and an
 * Item is keyed by its Titulo.
 */
import br.com.bralevo.vlocadora.core.model.Categoria;
import br.com.bralevo.vlocadora.core.model.Item;
import br.com.bralevo.vlocadora.core.model.Titulo;
import br.com.bralevo.vlocadora.dao.hibernate.HIBCategoria;
import br.com.bralevo.vlocadora.dao.hibernate.HIBItem;
import br.com.bralevo.vlocadora.dao.hibernate.HIBTitulo;
import br.com.bralevo.vlocadora.dao.query.DAOCategoria;
import br.com.bralevo.vlocadora.dao.query.DAOItem;
import br.com.bralevo.vlocadora.dao.query.DAOTitulo;

import java.util.Date;

/**
 * Grava uma Categoria, um Titulo e o seu Item e lista os itens disponiveis,
 * primeiro pelos DAOs (JDBC) e depois pelas classes HIB (JPA).
 */
public class Exemplo {

    public static void main(String[] args) {
        // DAOs: inserir devolve true, e ultimoID da a chave gerada
        Categoria aventura = categoria("Aventura");
        DAOCategoria.inserir(aventura);
        // The key is read back and set here because otherwise the Titulo below would carry a
        // Categoria whose id is still the int default 0.
        aventura.setId(DAOCategoria.ultimoID());
        Titulo viagem = titulo(aventura, "Viagem ao Centro da Terra");
        DAOTitulo.inserir(viagem);
        viagem.setId(DAOTitulo.ultimoID());
        // No ultimoID call is needed for the Item, since its key is the Titulo it holds, and that
        // Titulo already got its id above.
        DAOItem.inserir(item(viagem));
        for (Item item : DAOItem.listarDisponiveis()) {
            System.out.println("DAO: " + item.getTitulo().getNome() + ", " + item.getQuantidade() + " em estoque");
        }

        // HIB: persistir preenche a chave do objeto
        Categoria drama = categoria("Drama");
        HIBCategoria.persistir(drama);
        Titulo cidade = titulo(drama, "Cidade de Deus");
        HIBTitulo.persistir(cidade);
        HIBItem.persistir(item(cidade));
        for (Item item : HIBItem.listarDisponiveis()) {
            System.out.println("HIB: " + item.getTitulo().getNome() + ", " + item.getQuantidade() + " em estoque");
        }
    }

    private static Categoria categoria(String nome) {
        Categoria categoria = new Categoria();
        categoria.setNome(nome);
        categoria.setClassificacao((byte) 12);
        return categoria;
    }

    private static Titulo titulo(Categoria categoria, String nome) {
        Titulo titulo = new Titulo();
        titulo.setCategoria(categoria);
        titulo.setNome(nome);
        titulo.setLancamento(new Date());
        return titulo;
    }

    private static Item item(Titulo titulo) {
        Item item = new Item();
        item.setTitulo(titulo);
        item.setDisponivel(true);
        item.setPreco(4.5f);
        item.setQuantidade(3);
        return item;
    }
}
