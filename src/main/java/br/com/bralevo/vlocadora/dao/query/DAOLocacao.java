/*
 * Data access for rentals over JDBC, with every statement run on the connection from
 * JDBC.getInstance(). The read methods map vloc_locacao rows into Locacao objects. They fill in
 * the client, the reservation and the item list through DAOPessoa, DAOReserva, DAOItem and the
 * vloc_locacao_vloc_item link table. The write side stores a rental with its item links, then
 * lowers stock, then opens a return record. inserir and gerarDevolucao rely on LAST_INSERT_ID(),
 * so their order on one connection matters. Failures are printed to stderr and reported as false,
 * null or 0 instead of being thrown.
 */
package br.com.bralevo.vlocadora.dao.query;

import br.com.bralevo.vlocadora.core.model.Cliente;
import br.com.bralevo.vlocadora.core.model.Item;
import br.com.bralevo.vlocadora.core.model.Locacao;
import br.com.bralevo.vlocadora.dao.factory.JDBC;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

/**
 * Classe providenciando funcionalidade para Locacao e suas classes de suporte.
 */
public class DAOLocacao {

    /**
     * INSERT_ITENS and CREATE_DEVOLUCAO take the rental id from LAST_INSERT_ID() rather than a
     * parameter, so each depends on the insert that ran just before it on the same connection.
     * LAST_ID reads the highest Id, not the id of any particular insert.
     */
    private static final String SELECT_ALL = "select * from vloc_locacao",
            SELECT_WHERE_ID = "select * from vloc_locacao where Id = ?",
            SELECT_WHERE_ID_ITENS = "select * from vloc_locacao_vloc_item where Locacao_Id = ?",
            SELECT_WHERE_CLIENTE = "select * from vloc_locacao where Cliente = ?",
            INSERT = "insert into vloc_locacao (Data, Observacao, Pago, Retorno, Total, Cliente, Reserva) values (?, ?, ?, ?, ?, ?, ?)",
            INSERT_ITENS = "insert into vloc_locacao_vloc_item (Locacao_Id, item_Titulo) values ((select LAST_INSERT_ID()), ?)",
            CREATE_DEVOLUCAO = "insert into vloc_devolucao (DataRetorno, Devolvido, Multa, Observacao, Pago, TotalPago, Locacao) "
                    + "values (null, false, 0, '', false, 0, (select LAST_INSERT_ID()))",
            UPDATE_ESTOQUE = "update vloc_item set Quantidade = (Quantidade - 1) where Titulo = ?",
            LAST_ID = "select max(Id) as Id from vloc_locacao";

    /**
     * On an empty table max() yields a single NULL row, which getInt reads as 0, so 0 means both
     * "no rentals" and "query failed". The -1 default survives only if the query returns no row at
     * all.
     */
    public static int ultimoID() {
        int id = -1;
        try (PreparedStatement ps = JDBC.getInstance()
                .getConnection()
                .prepareStatement(LAST_ID);
                ResultSet rs = ps.executeQuery()) {
            if (rs.next()) {
                id = rs.getInt("Id");
            }
        } catch (SQLException ex) {
            System.err.println(ex);
            return 0;
        }
        return id;
    }

    public static boolean inserir(Locacao locacao) {
        List<Item> itens = locacao.getItem();
        // Both dates are converted before the try, so a null data or retorno throws a
        // NullPointerException that the SQLException handler does not catch.
        Date dataLocacao = new Date(locacao.getData().getTime());
        Date dataRetorno = new Date(locacao.getRetorno().getTime());
        try (PreparedStatement ps = JDBC.getInstance().getConnection().prepareStatement(INSERT)) {
            ps.setDate(1, dataLocacao);
            ps.setString(2, locacao.getObservacao());
            ps.setBoolean(3, locacao.getPago());
            ps.setDate(4, dataRetorno);
            ps.setFloat(5, locacao.getTotal());
            ps.setInt(6, locacao.getCliente().getId());
            // A missing reservation and one with id 0 are treated alike: the Reserva column is
            // written as SQL NULL.
            if (locacao.getReserva() != null && locacao.getReserva().getId() != 0) {
                ps.setInt(7, locacao.getReserva().getId());
            } else {
                ps.setNull(7, Types.NULL);
            }
            ps.executeUpdate();
            // Item links are written only after the rental row succeeds, one statement per item.
            // If a link insert fails, the method returns false, but it does not remove the rental
            // row it already wrote.
            for (Item i : itens) {
                try (PreparedStatement ps2 = JDBC.getInstance().getConnection().prepareStatement(INSERT_ITENS)) {
                    // The link column item_Titulo receives the id of the item's Titulo, which is
                    // also the key the read methods pass back to DAOItem.localizarPorId.
                    ps2.setInt(1, i.getTitulo().getId());
                    ps2.executeUpdate();
                }
            }
        } catch (SQLException ex) {
            System.err.println(ex);
            return false;
        }
        return true;
    }

    /**
     * Returns null if the query cannot be prepared or executed, and an empty list when the table
     * has no rows. If a later row fails, the rows mapped so far are returned. Unlike
     * localizarPorId and historicoLocacoes, this method does not load the reservation.
     */
    public static List<Locacao> listar() {
        List<Locacao> locacoes = null;
        try (PreparedStatement ps = JDBC.getInstance().getConnection().prepareStatement(SELECT_ALL);
                ResultSet rs = ps.executeQuery();) {
            locacoes = new ArrayList<>();
            while (rs.next()) {
                Locacao l = new Locacao();
                l.setId(rs.getInt("Id"));
                l.setData(rs.getDate("Data"));
                l.setObservacao(rs.getString("Observacao"));
                l.setPago(rs.getBoolean("Pago"));
                l.setRetorno(rs.getDate("Retorno"));
                l.setTotal(rs.getFloat("Total"));
                l.setCliente((Cliente) DAOPessoa.localizarPorId(rs.getInt("Cliente")));
                // Each rental runs its own link-table query, plus one DAOItem lookup per link. A
                // listing of n rentals with k items each therefore costs about 1 + n + n·k
                // queries.
                try (PreparedStatement ps2 = JDBC.getInstance().getConnection().prepareStatement(SELECT_WHERE_ID_ITENS)) {
                    ps2.setInt(1, l.getId());
                    try (ResultSet rs2 = ps2.executeQuery()) {
                        List<Item> itens = new ArrayList<>();
                        while (rs2.next()) {
                            itens.add(DAOItem.localizarPorId(rs2.getInt("item_Titulo")));
                        }
                        l.setItem(itens);
                    }
                }
                locacoes.add(l);
            }
        } catch (SQLException ex) {
            System.err.println(ex);
        }
        return locacoes;
    }

    /**
     * Returns null when no row has this id or when any query fails. Only the first matching row is
     * mapped.
     */
    public static Locacao localizarPorId(int id) {
        Locacao locacao = null;
        try (PreparedStatement ps = JDBC.getInstance().getConnection().prepareStatement(SELECT_WHERE_ID)) {
            ps.setInt(1, id);
            try (ResultSet rs = ps.executeQuery()) {
                if (rs.next()) {
                    locacao = new Locacao();
                    locacao.setId(rs.getInt("Id"));
                    locacao.setData(rs.getDate("Data"));
                    locacao.setObservacao(rs.getString("Observacao"));
                    locacao.setPago(rs.getBoolean("Pago"));
                    locacao.setRetorno(rs.getDate("Retorno"));
                    locacao.setTotal(rs.getFloat("Total"));
                    locacao.setCliente((Cliente) DAOPessoa.localizarPorId(rs.getInt("Cliente")));
                    // A NULL Reserva column is read by getInt as 0, so DAOReserva.localizarPorId
                    // is called with 0 for rentals without a reservation.
                    locacao.setReserva(DAOReserva.localizarPorId(rs.getInt("Reserva")));
                    try (PreparedStatement ps2 = JDBC.getInstance().getConnection().prepareStatement(SELECT_WHERE_ID_ITENS)) {
                        ps2.setInt(1, locacao.getId());
                        try (ResultSet rs2 = ps2.executeQuery()) {
                            List<Item> itens = new ArrayList<>();
                            while (rs2.next()) {
                                itens.add(DAOItem.localizarPorId(rs2.getInt("item_Titulo")));
                            }
                            locacao.setItem(itens);
                        }
                    }
                }
            }

        } catch (SQLException ex) {
            System.err.println(ex);
        }
        return locacao;
    }

    /**
     * cliente must not be null, since its id is read before any query runs. The result follows the
     * same rules as listar: null if the first query fails, a partial list if a later step fails.
     * Each row is mapped the same way as in localizarPorId, reservation included.
     */
    public static List<Locacao> historicoLocacoes(Cliente cliente) {
        List<Locacao> locacoes = null;
        try (PreparedStatement ps = JDBC.getInstance().getConnection().prepareStatement(SELECT_WHERE_CLIENTE)) {
            ps.setInt(1, cliente.getId());
            try (ResultSet rs = ps.executeQuery()) {
                locacoes = new ArrayList<>();
                while (rs.next()) {
                    Locacao l = new Locacao();
                    l.setId(rs.getInt("Id"));
                    l.setData(rs.getDate("Data"));
                    l.setObservacao(rs.getString("Observacao"));
                    l.setPago(rs.getBoolean("Pago"));
                    l.setRetorno(rs.getDate("Retorno"));
                    l.setTotal(rs.getFloat("Total"));
                    l.setCliente((Cliente) DAOPessoa.localizarPorId(rs.getInt("Cliente")));
                    l.setReserva(DAOReserva.localizarPorId(rs.getInt("Reserva")));
                    try (PreparedStatement ps2 = JDBC.getInstance().getConnection().prepareStatement(SELECT_WHERE_ID_ITENS)) {
                        ps2.setInt(1, l.getId());
                        try (ResultSet rs2 = ps2.executeQuery()) {
                            List<Item> itens = new ArrayList<>();
                            while (rs2.next()) {
                                itens.add(DAOItem.localizarPorId(rs2.getInt("item_Titulo")));
                            }
                            l.setItem(itens);
                        }
                    }
                    locacoes.add(l);
                }
            }
        } catch (SQLException ex) {
            System.err.println(ex);
        }
        return locacoes;
    }

    /**
     * Each list entry lowers Quantidade by 1, so a title listed twice is lowered twice. An item
     * with no stock row or no stock left is skipped, a failing item is logged, the loop goes on,
     * and either case makes the result false.
     */
    public static boolean atualizarEstoque(Locacao locacao) {
        List<Item> itens = locacao.getItem();
        boolean atualizado = true;
        for (Item item : itens) {
            // The item is looked up again by its title id, so the stock check uses the stored
            // Quantidade rather than whatever the in-memory Locacao carries.
            Item baixar = DAOItem.localizarPorId(item.getTitulo().getId());
            if (baixar.getTitulo() == null || baixar.getQuantidade() < 1) {
                atualizado = false;
                continue;
            }
            try (PreparedStatement ps = JDBC.getInstance().getConnection().prepareStatement(UPDATE_ESTOQUE)) {
                // The UPDATE matches on Titulo using the reloaded item's title id. For example, an
                // item with Quantidade 3 becomes 2, and listing that title twice leaves 1.
                ps.setInt(1, baixar.getTitulo().getId());
                ps.executeUpdate();
            } catch (SQLException ex) {
                System.err.println(ex);
                atualizado = false;
            }
        }
        return atualizado;
    }

    /**
     * The row is linked through LAST_INSERT_ID(), not through the argument, so this must follow
     * inserir on the same connection. The result is false when the insert fails.
     */
    public static boolean gerarDevolucao(Locacao locacao) {
        // The new return row starts with no return date, not returned, zero fine, an empty note,
        // unpaid and zero paid.
        try (PreparedStatement ps = JDBC.getInstance().getConnection().prepareStatement(CREATE_DEVOLUCAO)) {
            ps.executeUpdate();
        } catch (SQLException ex) {
            System.err.println(ex);
            return false;
        }
        return true;
    }
}
