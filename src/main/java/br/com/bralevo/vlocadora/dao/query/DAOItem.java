/*
 * Stores and reads rental items in the vloc_item table through static methods. Each method
 * prepares one SQL statement on the shared connection from JDBC.getInstance().getConnection() and
 * closes it with try-with-resources. Rows are keyed by the Titulo column, which holds the linked
 * Titulo's id, so insert, update, delete and lookup all address an item by its title id. Read
 * methods rebuild each Item and load its Titulo with one extra DAOTitulo.localizarPorId query per
 * row. A SQLException is printed and turned into false, 0, null or a partly built result instead
 * of being thrown.
 */
package br.com.bralevo.vlocadora.dao.query;

import br.com.bralevo.vlocadora.core.model.Item;
import br.com.bralevo.vlocadora.core.model.Titulo;
import br.com.bralevo.vlocadora.dao.factory.JDBC;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DAOItem {
    
    private static final String SELECT_ALL = "select * from vloc_item";
    private static final String SELECT_WHERE_ID = "select * from vloc_item where Titulo = ?";
    /**
     * Only rows marked available that also have a positive stock count are returned.
     */
    private static final String SELECT_WHERE_DISPONIVEL = "select * from vloc_item where Disponivel is true and Quantidade > 0";
    private static final String INSERT = "insert into vloc_item (Titulo, Disponivel, Preco, Quantidade) values (?,?,?,?)";
    private static final String DELETE = "delete from vloc_item where Titulo = ?";
    private static final String UPDATE = "update vloc_item set Disponivel = ?, Preco = ?, Quantidade = ? where Titulo = ?";
    /**
     * On an empty table max yields SQL NULL, which getInt reads as 0.
     */
    private static final String LAST_ID = "select max(Titulo) as Id from vloc_item";
    
    /**
     * Gives the highest title id in the table, e.g. rows 3 and 7 give 7. The -1 default is kept
     * only if the query returns no row, which an aggregate without GROUP BY does not do. An error
     * returns 0.
     */
    public static int ultimoID(){
        
        int id = -1;
        
        try (PreparedStatement ps = JDBC.getInstance().getConnection().prepareStatement(LAST_ID)) {
            try (ResultSet rs = ps.executeQuery()) {
                if (rs.next()) {
                    id = rs.getInt("Id");
                }
            }
        } catch (SQLException ex) {
            System.err.println(ex);
            return 0;
        }
        
        return id;
    }
    
    public static boolean inserir(Item item){
        
        try (PreparedStatement ps = JDBC.getInstance().getConnection().prepareStatement(INSERT)) {
            // Binding order follows the INSERT column list, and the item must carry a non-null
            // Titulo.
            ps.setInt(1, item.getTitulo().getId());
            ps.setBoolean(2, item.getDisponivel());
            ps.setFloat(3, item.getPreco());
            ps.setInt(4, item.getQuantidade());
            // The update count is not checked, so true means only that no SQLException occurred.
            ps.executeUpdate();
        } catch (SQLException ex) {
            System.err.println(ex);
            return false;
        }
        
        return true;
    }
    
    /**
     * The id is a title id, and true is returned even when no row matched.
     */
    public static boolean deletar(int id){
        
        try (PreparedStatement ps = JDBC.getInstance().getConnection().prepareStatement(DELETE)) {
            ps.setInt(1, id);
            ps.executeUpdate();
        } catch (SQLException ex) {
            System.err.println(ex);
            return false;
        }
        
        return true;
    }
    
    public static boolean atualizar(Item item){
        
        try (PreparedStatement ps = JDBC.getInstance().getConnection().prepareStatement(UPDATE)) {
            ps.setBoolean(1, item.getDisponivel());
            ps.setFloat(2, item.getPreco());
            ps.setInt(3, item.getQuantidade());
            // The title id is bound last because it fills the WHERE placeholder, not a SET column.
            ps.setInt(4, item.getTitulo().getId());
            ps.executeUpdate();
        } catch (SQLException ex) {
            System.out.println(ex);
            return false;
        }

        return true;
    }
    
    public static List<Item> listar() {
        
        // The list stays null if preparing or running the query fails, so callers get null on
        // error and an empty list for an empty table.
        List<Item> itens = null;
        try (PreparedStatement ps = JDBC.getInstance().getConnection().prepareStatement(SELECT_ALL)) {
            try (ResultSet rs = ps.executeQuery()) {
                itens = new ArrayList<>();
                while(rs.next()){
                    Item item = new Item();
                    item.setDisponivel(rs.getBoolean("Disponivel"));
                    item.setPreco(rs.getFloat("Preco"));
                    item.setQuantidade(rs.getInt("Quantidade"));
                    // The stored column is only an id, so the full Titulo is loaded with a
                    // separate query for each row.
                    Titulo titulo = DAOTitulo.localizarPorId(rs.getInt("Titulo"));
                    item.setTitulo(titulo);
                    itens.add(item);
                }
            }
        } catch (SQLException ex) {
            System.err.println(ex);
        }
        
        return itens;
    }
    
    /**
     * Maps rows the same way as listar but filters them through SELECT_WHERE_DISPONIVEL.
     */
    public static List<Item> listarDisponiveis() {
        
        List<Item> itens = null;
        try (PreparedStatement ps = JDBC.getInstance().getConnection().prepareStatement(SELECT_WHERE_DISPONIVEL)) {
            try (ResultSet rs = ps.executeQuery()) {
                itens = new ArrayList<>();
                while(rs.next()){
                    Item item = new Item();
                    item.setDisponivel(rs.getBoolean("Disponivel"));
                    item.setPreco(rs.getFloat("Preco"));
                    item.setQuantidade(rs.getInt("Quantidade"));
                    Titulo titulo = DAOTitulo.localizarPorId(rs.getInt("Titulo"));
                    item.setTitulo(titulo);
                    itens.add(item);
                }
            }
        } catch (SQLException ex) {
            System.err.println(ex);
        }
        
        return itens;
    }
    
    public static Item localizarPorId(int id){
        
        // The Item is built before the query runs, so an unknown id or an error returns an Item
        // with unset fields rather than null.
        Item item = new Item();
        try (PreparedStatement ps = JDBC.getInstance().getConnection().prepareStatement(SELECT_WHERE_ID)) {
            ps.setInt(1, id);
            try (ResultSet rs = ps.executeQuery()) {
                if(rs.next()){
                    item.setDisponivel(rs.getBoolean("Disponivel"));
                    item.setPreco(rs.getFloat("Preco"));
                    item.setQuantidade(rs.getInt("Quantidade"));
                    Titulo titulo = DAOTitulo.localizarPorId(rs.getInt("Titulo"));
                    item.setTitulo(titulo);
                }else{
                    System.out.println("Item não localizada");
                }
            }
        } catch (SQLException ex) {
            System.err.println(ex);
        }
        
        return item;
    }    
    
}
