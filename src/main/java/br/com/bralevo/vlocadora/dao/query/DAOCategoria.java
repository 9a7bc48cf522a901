/*
 * Plain JDBC data access for the vloc_categoria table, mapping each row's Id, Nome and
 * Classificacao columns to and from a Categoria. Every method prepares one of the SQL constants on
 * the connection from JDBC inside try-with-resources, which closes the statement and result set
 * but not the connection. Most methods print a SQLException and return a fallback of 0, false or
 * null; atualizar instead passes the exception to its caller.
 */
package br.com.bralevo.vlocadora.dao.query;

import br.com.bralevo.vlocadora.core.model.Categoria;
import br.com.bralevo.vlocadora.dao.factory.JDBC;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DAOCategoria {

    private static final String SELECT_ALL = "select * from vloc_categoria";
    private static final String SELECT_WHERE_ID = "select * from vloc_categoria where Id = ?";
    private static final String SELECT_WHERE_NOME = "select * from vloc_categoria where Nome = ?";
    private static final String INSERT = "insert into vloc_categoria (Nome, Classificacao) values (?,?)";
    private static final String DELETE = "delete from vloc_categoria where Id = ?";
    private static final String UPDATE = "update vloc_categoria set Nome = ?, Classificacao = ? where Id = ?";
    /**
     * An aggregate without GROUP BY always yields one row; on an empty table max(Id) is SQL NULL,
     * which getInt reads as 0.
     */
    private static final String LAST_ID = "select max(Id) as Id from vloc_categoria";
    
    /**
     * Retorna o último ID cadastrado
     * @return int id, ou 0 em caso de erro
     */
    public static int ultimoID(){
        // The -1 remains only if the query returns no row at all. With Ids 1, 2 and 5 the result
        // is 5. Both an empty table and an error give 0, so a 0 cannot tell them apart.
        int id = -1;
        try (PreparedStatement ps = JDBC.getInstance().getConnection().prepareStatement(LAST_ID))
            { try (ResultSet rs = ps.executeQuery())
                   { if (rs.next()) { id = rs.getInt("Id");
                   }}}
            catch(SQLException ex){ System.err.println(ex);
                return 0;
        }
        return id;
    }
    
    /**
     * Método para cadastrar uma determinada categoria
     * @param Categoria categoria
     */
    public static boolean inserir(Categoria categoria){
          // The INSERT lists no Id column, so the key is chosen by the database and is not set on
          // the passed Categoria.
          try(PreparedStatement ps = JDBC.getInstance().getConnection().prepareStatement(INSERT))
        { ps.setString(1, categoria.getNome());
          // Classificacao is written and read as a single byte.
          ps.setByte(2, categoria.getClassificacao());
          ps.executeUpdate();
        }
        catch(SQLException ex)
            { System.err.println(ex);
            return false;
        }
          return true;
    }
    
    /**
     * Metodo para deletar uma determinada categoria através de seu Id.
     * @param int Id
     */
    public static boolean deletar(int id){
        // true is returned whether or not a row had this id, because the update count from
        // executeUpdate is not checked.
        try(PreparedStatement ps = JDBC.getInstance().getConnection().prepareStatement(DELETE))
            { ps.setInt(1, id);
              ps.executeUpdate();
            }
        catch(SQLException ex)
            { System.err.println(ex);
                return false;
           }
        return true;
    }
    
    /**
     * Método para atualizar Determinada categoria existente.
     * @param Categoria categoria
     * @return true após a atualização
     * @throws SQLException 
     */
    public static boolean atualizar(Categoria categoria) throws SQLException{
        // The parameters follow the UPDATE text: Nome, Classificacao, then the Id used in the
        // WHERE clause. A SQLException is not caught here and reaches the caller.
        try (PreparedStatement ps = JDBC.getInstance().getConnection().prepareStatement(UPDATE))
            { ps.setString(1, categoria.getNome());
              ps.setByte(2, categoria.getClassificacao());
              ps.setInt(3, categoria.getId());
              ps.executeUpdate();
            }
        // Also true when no row matches the id, since the update count is ignored.
        return true;
    }
    
    /**
     * Método para localizar uma lista com todas as categorias
     * @return Lista de categorias
     */
    public static List<Categoria> listar(){
        List<Categoria> categorias = null;
        try(PreparedStatement ps = JDBC.getInstance().getConnection().prepareStatement(SELECT_ALL))
            { try (ResultSet rs = ps.executeQuery())
                { categorias = new ArrayList<>();
                    while (rs.next())
                        { Categoria categoria = new Categoria();
                          categoria.setId(rs.getInt("Id"));
                          categoria.setNome(rs.getString("Nome"));
                          categoria.setClassificacao(rs.getByte("Classificacao"));
                          categorias.add(categoria);
                        }
                }
            }
        catch(SQLException ex){
            System.err.println(ex);
        }
        return categorias;
    }
    
    /**
     * Método para localizar determinada categoria através de seu Id
     * @param Int id
     * @return Categoria
     */
    public static Categoria localizarPorId(int id){
        Categoria categoria = null;
        // Gives null when no row matches or on a SQLException; only the first row returned is
        // mapped.
        try(PreparedStatement ps = JDBC.getInstance().getConnection().prepareStatement(SELECT_WHERE_ID))
            { ps.setInt(1, id);
              try (ResultSet rs = ps.executeQuery())
                { if (rs.next())
                    { categoria = new Categoria();
                      categoria.setId(rs.getInt("Id"));
                      categoria.setNome(rs.getString("Nome"));
                      categoria.setClassificacao(rs.getByte("Classificacao"));
                    }
                    else
                        System.out.println("Categoria não localizada");
                }
            }
            catch(SQLException ex){
                System.err.println(ex);
            }
        return categoria;
    }
    
    /**
     * Método para localizar determinada categoria através de seu Nome.
     * @param String Nome
     * @return Categoria
     */
     public static Categoria localizarPorNome(String nome){
        Categoria categoria = null;
        // Nome is compared with =, so only an exact name matches, unlike a pattern search. If
        // several rows share the name, only the first one returned is mapped.
        try(PreparedStatement ps = JDBC.getInstance().getConnection().prepareStatement(SELECT_WHERE_NOME))
            { ps.setString(1, nome);
              try (ResultSet rs = ps.executeQuery())
                { if (rs.next())
                    { categoria = new Categoria();
                      categoria.setId(rs.getInt("Id"));
                      categoria.setNome(rs.getString("Nome"));
                      categoria.setClassificacao(rs.getByte("Classificacao"));
                    }
                    else
                        System.out.println("Categoria não localizada");
                }
            }
            catch(SQLException ex){
                System.err.println(ex);
            }
        return categoria;
    }
}
