/*
 * Reads and writes reservations in vloc_reserva and their item links in vloc_reserva_vloc_item
 * through plain JDBC, taking the shared connection from JDBC.getInstance() in each statement. A
 * write stores the reservation row first, and the link inserts that follow depend on that row's
 * generated key still being the connection's last insert id. Reads rebuild each Reserva from its
 * row, then fill its Cliente through DAOPessoa and its items through DAOItem. Every method catches
 * SQLException, prints it to standard error and hands the caller false, 0, null or a partial list
 * instead of throwing.
 */
package br.com.bralevo.vlocadora.dao.query;

import br.com.bralevo.vlocadora.core.model.Cliente;
import br.com.bralevo.vlocadora.core.model.Item;
import br.com.bralevo.vlocadora.core.model.Reserva;
import br.com.bralevo.vlocadora.dao.factory.JDBC;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DAOReserva {
    
    private final static String SELECT_ALL = "select * from vloc_reserva";
    private final static String SELECT_WHERE_ID = "select * from vloc_reserva where Id = ?";
    private final static String SELECT_WHERE_CLIENTE = "select * from vloc_reserva where Cliente = ?";
    private final static String SELECT_RESERVA_ITEM_WHERE_ID = "select * from vloc_reserva_vloc_item where Reserva_Id = ?";
    private final static String INSERT = "insert into vloc_reserva (Confirmada, Data, Cliente) values (?,?,?)";
    private final static String INSERT_ITEM = "insert into vloc_reserva_vloc_item (Reserva_Id, item_Titulo) values ((select LAST_INSERT_ID()),?)";
    /**
     * max(Id) is the highest id in the table, not necessarily the row this connection inserted.
     */
    private final static String LAST_ID = "select max(Id) as Id from vloc_reserva";
    /**
     * The item rows of the reservation are deleted with it by the schema.
     */
    private final static String DELETE = "delete from vloc_reserva where Id = ?";
    private final static String UPDATE = "update vloc_reserva set Confirmada = ?, Data = ?, Cliente = ? where Id = ?";
    
    /**
     * An aggregate without GROUP BY returns exactly one row, so the -1 start value is replaced; on
     * an empty table max is NULL and getInt turns it into 0, the same 0 a SQLException returns.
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
    
    public static boolean inserir(Reserva reserva){
        // Converted before the try, so a null date throws NullPointerException to the caller
        // instead of returning false.
        Date sqlDate = new Date(reserva.getData().getTime());

        try(PreparedStatement ps1 = JDBC.getInstance().getConnection().prepareStatement(DAOReserva.INSERT)){
            // New reservations start unconfirmed whatever getConfirmada holds; only atualizar
            // changes the flag afterwards.
            ps1.setBoolean(1, false);
            ps1.setDate(2, sqlDate);
            ps1.setInt(3, reserva.getCliente().getId());
            ps1.executeUpdate();
            
            List<Item> itens = reserva.getItem(); 

            // No transaction wraps these statements, so if one link insert fails, the reservation
            // and the links before it stay stored while false is returned; an empty item list
            // stores the reservation alone.
            for(Item i : itens){
                try(PreparedStatement ps2 = JDBC.getInstance().getConnection().prepareStatement(DAOReserva.INSERT_ITEM)){

                    // The link column gets the id of the item's Titulo, e.g. items with titles 3
                    // and 7 give link rows (newId, 3) and (newId, 7).
                    ps2.setInt(1, i.getTitulo().getId());

                    ps2.executeUpdate();

                } 
            }
    
        }catch(SQLException ex){
            System.err.println(ex);
            return false;
        }
        return true;
    }

    /**
     * setLong unboxes Id, so null throws NullPointerException past the catch; an unknown id still
     * returns true because the update count is ignored.
     */
    public static boolean deletar(Long Id) {
        try(PreparedStatement ps = JDBC.getInstance().getConnection().prepareStatement(DAOReserva.DELETE)){
            ps.setLong(1, Id);
            ps.executeUpdate();
            return true;
        }catch(SQLException ex){
            System.err.println(ex);
            return false;
        }
    }

    /**
     * Writes Confirmada, Data and Cliente of the given Reserva to its row; this is how a
     * reservation gets confirmed.
     */
    public static boolean atualizar(Object o) {
        // Any argument that is not a Reserva throws ClassCastException; only the reservation row
        // is written, and its item links are left as they were.
        Reserva reserva = (Reserva) o;
        Date sqlDate = new Date(reserva.getData().getTime());

        try(PreparedStatement ps = JDBC.getInstance().getConnection().prepareStatement(DAOReserva.UPDATE)){
            ps.setBoolean(1, reserva.getConfirmada());
            ps.setDate(2, sqlDate);
            ps.setInt(3, reserva.getCliente().getId());
            ps.setInt(4, reserva.getId());
            // True comes back even when no row has this id, since the update count is not checked.
            ps.executeUpdate();
            return true;
        }catch(SQLException ex){
            System.err.println(ex);
            return false;
        }
    }
    
    public static List<Reserva> listar(){
        // Stays null if preparing or running the select fails, so null means error and an empty
        // list means no rows; an error while reading rows returns the reservations built so far.
        List<Reserva> reservas = null;
        try (PreparedStatement ps = JDBC.getInstance().getConnection().prepareStatement(SELECT_ALL)){
            try (ResultSet rs = ps.executeQuery()){
                reservas = new ArrayList<>();
                while(rs.next()){
                    Reserva r = new Reserva();
                    r.setId(rs.getInt("Id"));
                    r.setConfirmada(rs.getBoolean("Confirmada"));
                    r.setData(rs.getDate("Data"));
                    // Each row adds a client lookup, a link select and one DAOItem lookup per
                    // link, e.g. 10 reservations of 2 items make 1 select, 10 client lookups, 10
                    // link selects and 20 item lookups.
                    r.setCliente((Cliente)DAOPessoa.localizarPorId(rs.getInt("Cliente")));
                    
                    try(PreparedStatement ps2 = JDBC.getInstance().getConnection().prepareStatement(SELECT_RESERVA_ITEM_WHERE_ID)){
                        ps2.setInt(1,r.getId());
                        try(ResultSet rs2 = ps2.executeQuery()){
                            List<Item> itens = new ArrayList<>();
                            while(rs2.next()){
                                itens.add(DAOItem.localizarPorId(rs2.getInt("item_Titulo")));
                            }
                            r.setItem(itens);
                        }
                    }
                    reservas.add(r);
                }
            }
        }catch(SQLException ex){
            System.err.println(ex);
        } 
        return reservas;
    }
    
    public static Reserva localizarPorId(int id){
        // Null is returned both when no row has this id and when a SQLException occurs.
        Reserva r = null;
        try (PreparedStatement ps = JDBC.getInstance().getConnection().prepareStatement(SELECT_WHERE_ID)){
            ps.setInt(1,id);
            try (ResultSet rs = ps.executeQuery()){
                if(rs.next()){
                    r = new Reserva();
                    r.setId(rs.getInt("Id"));
                    r.setConfirmada(rs.getBoolean("Confirmada"));
                    r.setData(rs.getDate("Data"));
                    r.setCliente((Cliente)DAOPessoa.localizarPorId(rs.getInt("Cliente")));
                    
                    try(PreparedStatement ps2 = JDBC.getInstance().getConnection().prepareStatement(SELECT_RESERVA_ITEM_WHERE_ID)){
                        ps2.setInt(1,r.getId());
                        try(ResultSet rs2 = ps2.executeQuery()){
                            List<Item> itens = new ArrayList<>();
                            while(rs2.next()){
                                itens.add(DAOItem.localizarPorId(rs2.getInt("item_Titulo")));
                            }
                            r.setItem(itens);
                        }
                    }
                }
            }
        }catch(SQLException ex){
            System.err.println(ex);
        } 
        return r;
    }
    
    public static List<Reserva> localizarPorCliente(Cliente cliente){
        // cliente must not be null, since getId is called with no NullPointerException handling;
        // an unknown client yields an empty list and a failed query yields null.
        List<Reserva> reservas = null;
        try (PreparedStatement ps = JDBC.getInstance().getConnection().prepareStatement(SELECT_WHERE_CLIENTE)){
            ps.setInt(1,cliente.getId());
            try (ResultSet rs = ps.executeQuery()){
                reservas = new ArrayList<>();
                while(rs.next()){
                    Reserva r = new Reserva();
                    r.setId(rs.getInt("Id"));
                    r.setConfirmada(rs.getBoolean("Confirmada"));
                    r.setData(rs.getDate("Data"));
                    r.setCliente((Cliente)DAOPessoa.localizarPorId(rs.getInt("Cliente")));
                    
                    try(PreparedStatement ps2 = JDBC.getInstance().getConnection().prepareStatement(SELECT_RESERVA_ITEM_WHERE_ID)){
                        ps2.setInt(1,r.getId());
                        try(ResultSet rs2 = ps2.executeQuery()){
                            List<Item> itens = new ArrayList<>();
                            while(rs2.next()){
                                itens.add(DAOItem.localizarPorId(rs2.getInt("item_Titulo")));
                            }
                            r.setItem(itens);
                        }
                    }
                    reservas.add(r);
                }
            }
        }catch(SQLException ex){
            System.err.println(ex);
        } 
        return reservas;
    }
    
}
