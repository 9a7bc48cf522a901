package br.com.bralevo.vlocadora.dao.query;

import br.com.bralevo.vlocadora.core.model.Devolucao;
import br.com.bralevo.vlocadora.core.model.Item;
import br.com.bralevo.vlocadora.core.model.Locacao;
import br.com.bralevo.vlocadora.dao.factory.JDBC;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * JDBC access to vloc_devolucao, whose rows are keyed by the Locacao id.
 */
public class DAODevolucao {
    /**
     * A return is recorded by updating an existing row for the Locacao, so that row must already
     * exist. Without it nothing changes and inserir still returns true.
     */
    private static final String DEVOLUCAO = "update vloc_devolucao set DataRetorno = ? , Devolvido = ? , Multa = ? , Observacao = ?, Pago = ? , TotalPago = ? where Locacao = ?";
    private static final String SELECT_WHERE_ID = "select * from vloc_devolucao where Locacao = ?";
    private static final String SELECT_WHERE_DEVOLVIDO = "select * from vloc_devolucao where Devolvido = ?";
    private static final String UPDATE_ESTOQUE = "update vloc_item set Quantidade = (Quantidade + 1) where Titulo = ?";
    /**
     * The result is the highest Locacao id in vloc_devolucao. It is 0 on error or on an empty
     * table, where max gives NULL.
     */
    private static final String LAST_ID = "select max(Locacao) as Id from vloc_devolucao";
    
    /**
     * Retorna o último ID cadastrado
     * @return int id, ou 0 em caso de erro
     */
    public static int ultimoID(){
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
    
    // Monta a devolução da linha atual do ResultSet
    private static Devolucao lerDevolucao(ResultSet rs) throws SQLException {
        Devolucao d = new Devolucao();
        // Each row runs a separate lookup of its Locacao.
        d.setLocacao(DAOLocacao.localizarPorId(rs.getInt("Locacao")));
        d.setDataRetorno(rs.getDate("DataRetorno"));
        d.setDevolvido(rs.getBoolean("Devolvido"));
        d.setMulta(rs.getFloat("Multa"));
        d.setObservacao(rs.getString("Observacao"));
        d.setPago(rs.getBoolean("Pago"));
        d.setTotalPago(rs.getFloat("TotalPago"));
        return d;
    }
    
    /**
     * Método para realizar a devolução de uma locação
     * @param Devolucao devolucao
     * @return Retorna falso caso a ação falhe e verdadeiro caso ocorra com sucesso.
     */
    public static boolean inserir(Devolucao devolucao){
        // Converted before the try, so a null DataRetorno throws to the caller instead of
        // returning false.
        Date sqlDate = new Date(devolucao.getDataRetorno().getTime());
        try(PreparedStatement ps = JDBC.getInstance().getConnection().prepareStatement(DEVOLUCAO))
        { ps.setDate(1, sqlDate);
          // Devolvido is always written as true, whatever the Devolucao object holds.
          ps.setBoolean(2, true);
          ps.setFloat(3, devolucao.getMulta());
          ps.setString(4, devolucao.getObservacao());
          ps.setBoolean(5, devolucao.getPago());
          ps.setFloat(6, devolucao.getTotalPago());
          ps.setInt(7, devolucao.getLocacao().getId());
          ps.executeUpdate();
        }
        catch(SQLException ex)
            { System.err.println(ex); return false; }
        return true;
    }
    
    /**
     * Método para listar uma lista de de devoluções através do status do parâmetro "Devolvido"
     * @param boolean devolvido
     * @return Lista de devoluções
     */
    public static List<Devolucao> listarDevolvidos(boolean devolvido){
        // Null on a SQLException, and an empty list when nothing matches.
        List<Devolucao> devolucoes = null;
        try(PreparedStatement ps = JDBC.getInstance().getConnection().prepareStatement(SELECT_WHERE_DEVOLVIDO))
            { ps.setBoolean(1, devolvido);
              try (ResultSet rs = ps.executeQuery())
                { devolucoes = new ArrayList<>();
                    while (rs.next()){
                        devolucoes.add(lerDevolucao(rs));
                    }
                }
            }
            catch(SQLException ex)
                { System.err.println(ex);
            }
        return devolucoes;
    }
    
    /**
     * Método para localizar uma determinada devolução através de seu Id.
     * @param Int Id
     * @return Devolucao
     */
    public static Devolucao localizarPorId(int Id) {
        // Null when no row has this Locacao id, or on a SQLException.
        Devolucao d = null;
        try(PreparedStatement ps = JDBC.getInstance().getConnection().prepareStatement(SELECT_WHERE_ID))
            { ps.setInt(1, Id);
              try (ResultSet rs = ps.executeQuery())
                { if (rs.next()){
                        d = lerDevolucao(rs);
                    }
                }
            }
            catch(SQLException ex)
                { System.err.println(ex);
            }
        return d;
    }
    
    /**
     * Atualiza o estoque de cada item de uma locação através do Id do título.
     * @param Locacao locacao
     * @return boolean
     */
    public static boolean atualizarEstoque(Locacao locacao){
        List<Item> itens = locacao.getItem();
        boolean atualizado = true;
        for(Item item : itens){
            // An item with no stock row comes back without Titulo; it is skipped and the loop goes
            // on with the rest.
            Item baixar = DAOItem.localizarPorId(item.getTitulo().getId());
            if (baixar.getTitulo() == null) { atualizado = false; continue; }
            try(PreparedStatement ps = JDBC.getInstance().getConnection().prepareStatement(UPDATE_ESTOQUE))
                { ps.setInt(1, baixar.getTitulo().getId());
                  // The increment happens in SQL as Quantidade + 1, so it adds to the stored value
                  // rather than writing a value read earlier.
                  ps.executeUpdate();
                }
                catch(SQLException ex){ System.err.println(ex); atualizado = false; }
        }
        // False when an item was skipped or its update failed; the loop still continues with the
        // rest.
        return atualizado;
    }
}
