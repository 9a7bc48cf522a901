/*
 * Maps vloc_titulo rows to Titulo objects and back through plain JDBC on the shared connection
 * from JDBC.getInstance(). Writes pass the category id, name, photo bytes and release date as
 * statement parameters; reads rebuild each Titulo and resolve its Categoria through DAOCategoria,
 * one lookup per row. SQLException is caught in every method, printed to standard error, and
 * turned into false, null or 0 for the caller.
 */
package br.com.bralevo.vlocadora.dao.query;

import br.com.bralevo.vlocadora.core.model.Categoria;
import br.com.bralevo.vlocadora.core.model.Titulo;
import br.com.bralevo.vlocadora.dao.factory.JDBC;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DAOTitulo {
    private final static String SELECT_ALL = "select * from vloc_titulo";
    private final static String SELECT_WHERE_ID = "select * from vloc_titulo where Id = ?";
    private final static String SELECT_WHERE_NOME = "select * from vloc_titulo where Nome = ?";
    private final static String INSERT = "insert into vloc_titulo (Categoria, Nome, Foto, Lancamento) values (?,?,?,?)";
    private final static String DELETE = "delete from vloc_titulo where Id = ?";
    private final static String UPDATE = "update vloc_titulo set Categoria = ?, Nome = ?, Foto = ?, Lancamento = ? where Id = ?";
    private final static String LAST_ID = "select max(Id) as Id from vloc_titulo";
    
    /**
     * As in DAOReserva.ultimoID, an empty table gives 0 from the NULL max, and so does a database
     * error.
     */
    public static int ultimoID(){
        int id = -1;
        try(PreparedStatement ps = JDBC.getInstance().getConnection().prepareStatement(LAST_ID)){
            try(ResultSet rs = ps.executeQuery()){
                if(rs.next()){
                    id = rs.getInt("Id");
                }
            }
        }catch(SQLException ex){
            System.err.println(ex);
            return 0;
        }
        return id;
    }
    
    public static boolean inserir(Titulo titulo){
        // Lancamento must be set, and Categoria too at the next step; a null in either throws
        // NullPointerException, which the SQLException catch does not handle.
        Date sqlDate = new Date(titulo.getLancamento().getTime());

        try(PreparedStatement ps = JDBC.getInstance().getConnection().prepareStatement(DAOTitulo.INSERT)){
            ps.setInt(1, titulo.getCategoria().getId());
            ps.setString(2, titulo.getNome());
            // The photo goes in as the raw byte array the Titulo holds.
            ps.setBytes(3, titulo.getFoto());
            ps.setDate(4, sqlDate);
            ps.executeUpdate();
            return true;
        }catch(SQLException ex){
            System.err.println(ex);
            return false;
        }
    }
    
    /**
     * True is returned even when no row has this id, since the update count is ignored; any
     * SQLException gives false.
     */
    public static boolean deletar(int id) {
        try(PreparedStatement ps = JDBC.getInstance().getConnection().prepareStatement(DAOTitulo.DELETE)){
            ps.setInt(1, id);
            ps.executeUpdate();
            return true;
        }catch(SQLException ex){
            System.err.println(ex);
            return false;
        }
    }
    
    public static boolean atualizar(Titulo titulo){
        Date sqlDate = new Date(titulo.getLancamento().getTime());

        // Every column is overwritten, so the Titulo must carry its current photo and category,
        // not only the changed fields; the id at parameter 5 picks the row.
        try(PreparedStatement ps = JDBC.getInstance().getConnection().prepareStatement(DAOTitulo.UPDATE)){
            ps.setInt(1, titulo.getCategoria().getId());
            ps.setString(2, titulo.getNome());
            ps.setBytes(3, titulo.getFoto());
            ps.setDate(4, sqlDate);
            ps.setInt(5, titulo.getId()); 
            ps.executeUpdate();
            return true;
        }catch(SQLException ex){
            System.err.println(ex);
            return false;
        }
    }
    
    public static List<Titulo> listar(){
        // Null means the select failed; an error during iteration returns the titles read so far,
        // and an empty table gives an empty list.
        List<Titulo> titulos = null;
        
        try(PreparedStatement ps = JDBC.getInstance().getConnection().prepareStatement(SELECT_ALL)){
            try (ResultSet rs = ps.executeQuery()){
                titulos = new ArrayList<>();
                while(rs.next()) {
                    Titulo titulo = new Titulo();
                    titulo.setId(rs.getInt("Id"));
                    titulo.setNome(rs.getString("Nome"));
                    titulo.setFoto(rs.getBytes("Foto"));
                    titulo.setLancamento(rs.getDate("Lancamento"));  
                    // One DAOCategoria lookup per row, so n titles cost one select plus n category
                    // lookups.
                    Categoria cat = DAOCategoria.localizarPorId(rs.getInt("Categoria"));
                    titulo.setCategoria(cat);
                    titulos.add(titulo);
                }
            }
        }catch(SQLException ex){
            System.err.println(ex);
        }
        return titulos;
    }
    
    public static Titulo localizarPorId(int id){
        Titulo titulo = null;
        try (PreparedStatement ps = JDBC.getInstance().getConnection().prepareStatement(SELECT_WHERE_ID)){
            ps.setInt(1,id);
            try(ResultSet rs = ps.executeQuery()){
                if(rs.next()) {
                    titulo = new Titulo();
                    titulo.setId(rs.getInt("Id"));
                    titulo.setNome(rs.getString("Nome"));
                    titulo.setFoto(rs.getBytes("Foto"));
                    titulo.setLancamento(rs.getDate("Lancamento"));  
                    Categoria cat = DAOCategoria.localizarPorId(rs.getInt("Categoria"));
                    titulo.setCategoria(cat);
                }else{
                    // Not found is only reported on standard output; the caller gets null, the
                    // same result as a SQLException.
                    System.out.println("Título não localizada");
                }
            }
        }catch(SQLException ex){
            System.err.println(ex);
        } 
        return titulo;
    }
    
    public static Titulo localizarPorNome(String nome){
        Titulo titulo = null;
        try (PreparedStatement ps = JDBC.getInstance().getConnection().prepareStatement(SELECT_WHERE_NOME)){
            ps.setString(1,nome);
            try(ResultSet rs = ps.executeQuery()){
                // If several titles share this name, only the first row the database returns is
                // used.
                if(rs.next()) {
                    titulo = new Titulo();
                    titulo.setId(rs.getInt("Id"));
                    titulo.setNome(rs.getString("Nome"));
                    titulo.setFoto(rs.getBytes("Foto"));
                    titulo.setLancamento(rs.getDate("Lancamento"));  
                    Categoria cat = DAOCategoria.localizarPorId(rs.getInt("Categoria"));
                    titulo.setCategoria(cat);
                }
                else{
                    System.out.println("Título não localizada");
                }
            }
        }catch(SQLException ex){
            System.err.println(ex);
        } 
        return titulo;
    }
}
