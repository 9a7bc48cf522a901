/*
 * Saves and reads the rental system's people across several MySQL tables: a vloc_pessoa row, one
 * contato, endereco and usuario row each, and a vloc_cliente or vloc_funcionario row chosen by
 * subtype. Every method is static and prepares its own statements on the connection from
 * JDBC.getInstance(), closing them with try-with-resources. Writes go parent first: inserir stores
 * the pessoa row and then links each child row to it through LAST_INSERT_ID(), deleting the pessoa
 * again if a later step fails. Reads join the four shared tables and then run one extra query for
 * the subtype columns. SQL errors are printed to standard error and returned as false, null or a
 * partly filled result, not thrown.
 */
package br.com.bralevo.vlocadora.dao.query;

import br.com.bralevo.vlocadora.core.model.Cliente;
import br.com.bralevo.vlocadora.core.model.Contato;
import br.com.bralevo.vlocadora.core.model.Dependente;
import br.com.bralevo.vlocadora.core.model.Endereco;
import br.com.bralevo.vlocadora.core.model.Funcionario;
import br.com.bralevo.vlocadora.core.model.Pessoa;
import br.com.bralevo.vlocadora.core.model.Usuario;
import br.com.bralevo.vlocadora.dao.factory.JDBC;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DAOPessoa {

	// Consultas reutilizáveis
	private static final String SELECT_ALL = "select * from vloc_pessoa p inner join vloc_usuario"
			+ " u on p.Id = u.Pessoa inner join vloc_endereco e on p.Id = e.Pessoa inner join "
			+ "vloc_contato c on p.Id = c.Pessoa";

	/**
	 * Used only by listarUsuarios, which reads every user without its person.
	 */
	private static final String SELECT_USUARIO = "select * from vloc_usuario";
	/**
	 * Both subtype lookups run once for each person read, after the joined row, keyed by that
	 * person's Id.
	 */
	private static final String SELECT_CLIENTE = "select * from vloc_cliente where Pessoa = ?";
	private static final String SELECT_FUNCIONARIO = "select * from vloc_funcionario where Pessoa = ?";

	// Consultas com palceholders
	private static final String SELECT_WHERE_ID = SELECT_ALL + " where p.Id = ?";
	/**
	 * Built on SELECT_ALL, so a login matches only a person who also has endereco and contato
	 * rows. Login and Senha are bound as parameters and compared with the stored values exactly as
	 * given.
	 */
	private static final String SELECT_WHERE_LOGIN_SENHA = SELECT_ALL + " where Login = ? and Senha = ? ";

	// Inserts parciais
	private static final String INSERT = "insert into vloc_pessoa (Tipo,CPF,Foto,Nascimento,Nome) values (?,?,?,?,?)";
	/**
	 * Each child insert takes its Pessoa key from LAST_INSERT_ID(), which MySQL keeps per
	 * connection. These inserts must therefore run after INSERT, on the same connection, and
	 * before any other statement there that generates a key.
	 */
	private static final String INSERT_ENDERECO = "insert into vloc_endereco"
			+ " (Cep, Complemento, Numero, Pessoa) values (?, ?, ?, (select LAST_INSERT_ID()))";
	private static final String INSERT_CONTATO = "insert into vloc_contato"
			+ " (Celular, Email, Telefone, Pessoa) values (?, ?, ?, (select LAST_INSERT_ID()))";
	private static final String INSERT_USUARIO = "insert into vloc_usuario"
			+ " (Login, Senha, Pessoa) values (?, ?, (select LAST_INSERT_ID()))";
	private static final String INSERT_CLIENTE = "insert into vloc_cliente"
			+ " (Saldo, Pessoa) values (?, (select LAST_INSERT_ID()))";
	private static final String INSERT_FUNCIONARIO = "insert into vloc_funcionario"
			+ " (Matricula, Pessoa) values (?, (select LAST_INSERT_ID()))";

	// Update parciais
	private static final String UPDATE = "update vloc_pessoa"
			+ " set Tipo = ?, CPF = ?, Foto = ?, Nascimento = ?,Nome = ? where Id = ?";
	private static final String UPDATE_ENDERECO = "update vloc_endereco"
			+ " set CEP = ?, Complemento = ?, Numero = ? where Pessoa = ?";
	private static final String UPDATE_CONTATO = "update vloc_contato"
			+ " set Celular = ? , Email = ? , Telefone = ? where Pessoa = ?";
	private static final String UPDATE_USUARIO = "update vloc_usuario"
			+ " set Login = ? , Senha = ? where Pessoa = ?";
	private static final String UPDATE_CLIENTE = "update vloc_cliente set Saldo = ? where Pessoa = ?";
	private static final String UPDATE_FUNCIONARIO = "update vloc_funcionario"
			+ " set Matricula = ?  where Pessoa = ?";

	// Delete parcial
	private static final String DELETE = "delete from vloc_pessoa where Id = ?";
	/**
	 * Deletes whatever Id LAST_INSERT_ID() holds on this connection, so it reaches the new pessoa
	 * only if nothing else has generated a key since.
	 */
	private static final String DELETE_ULTIMA_INSERIDA = "delete from vloc_pessoa where Id = LAST_INSERT_ID()";

	// Queries Auxiliares
	private static final String LAST_ID = "select max(Id) as Id from vloc_pessoa";

	/**
	 * Returns the highest pessoa Id. max() always yields one row, so on an empty table its NULL
	 * comes back through getInt as 0. The -1 start value would survive only if no row were
	 * returned, and a failed query also returns 0.
	 */
	public static int ultimoID() {
		int id = -1;
		try (
				PreparedStatement ps = JDBC.getInstance().getConnection().prepareStatement(LAST_ID);
				ResultSet rs = ps.executeQuery();
		) {
			if (rs.next()) {
				id = rs.getInt("Id");
			}
		} catch (SQLException ex) {
			System.err.println(ex);
			return 0;
		}
		return id;
	}

	//Métodos Internos
	// Desfaz um inserir que falhou depois de gravar a pessoa: apaga a pessoa, e o esquema apaga
	// junto o que já foi gravado dela
	private static boolean desfazerInsercao() {
		try (
				PreparedStatement ps = JDBC.getInstance().getConnection().prepareStatement(DELETE_ULTIMA_INSERIDA);
		) {
			ps.executeUpdate();
		} catch (SQLException ex) {
			System.err.println(ex);
		}
		// Always returns false, so callers can write return desfazerInsercao() to report the
		// failed insert whether or not the delete worked.
		return false;
	}

	/**
	 * Maps the subtype to the one-letter code stored in the Tipo column. criaPessoa turns the same
	 * letters back into objects, so the two methods must change together. An unmatched subtype is
	 * stored as P, which criaPessoa has no case for.
	 */
	private static String identificarPessoa(Pessoa pessoa) {
		if (pessoa instanceof Cliente) {
			return "C";
		} else if (pessoa instanceof Funcionario) {
			return "F";
		} else if (pessoa instanceof Dependente) {
			return "D";
		} else {
			System.out.println("Não foi possivel definir o tipo de pessoa");
			return "P";
		}

	}

	/**
	 * Returns a new empty instance for C, F or D and null for any other code. The read methods
	 * call setters on the result right away.
	 */
	private static Pessoa criaPessoa(String tipo) {
		switch (tipo) {
			case "C":
				return new Cliente();
			case "F":
				return new Funcionario();
			case "D":
				return new Dependente();
			default:
				System.out.println("Não foi possivel definir o tipo de pessoa");
				return null;
		}
	}

	/**
	 * Writes the person in five steps, each its own statement with no shared transaction: pessoa,
	 * contato, endereco, usuario, then the Cliente or Funcionario row. Any failure after the first
	 * step calls desfazerInsercao, so the result is false either way. A Dependente gets only the
	 * four common rows. Nascimento, contato, endereco and usuario must all be non-null.
	 */
	public static boolean inserir(Pessoa pessoa) {
		// getTime() gives milliseconds since the epoch, which java.sql.Date wraps for setDate. A
		// null birth date throws here, before anything is written.
		Date sqlDate = new Date(pessoa.getNascimento().getTime());
		String tipo = identificarPessoa(pessoa);
		//Inserção dos dados de pessoa
		try (
				PreparedStatement ps = JDBC.getInstance().getConnection().prepareStatement(INSERT);
		) {
			ps.setString(1, tipo);
			ps.setLong(2, pessoa.getCpf());
			ps.setBytes(3, pessoa.getFoto());
			ps.setDate(4, sqlDate);
			ps.setString(5, pessoa.getNome());
			ps.executeUpdate();
		} catch (SQLException ex) {
			System.err.println(ex);
			// Nothing has been written yet, so there is nothing to undo.
			return false;
		}
		// Inserção do contato
		try (
				PreparedStatement ps = JDBC.getInstance().getConnection().prepareStatement(INSERT_CONTATO);
		) {
			ps.setLong(1, pessoa.getContato().getCelular());
			ps.setString(2, pessoa.getContato().getEmail());
			ps.setLong(3, pessoa.getContato().getTelefone());
			ps.executeUpdate();
		} catch (SQLException ex) {
			System.err.println(ex);
			return desfazerInsercao();
		}
		//Inserção do endereço
		try (
				PreparedStatement ps = JDBC.getInstance().getConnection().prepareStatement(INSERT_ENDERECO);
		) {
			ps.setLong(1, pessoa.getEndereco().getCep());
			ps.setString(2, pessoa.getEndereco().getComplemento());
			ps.setInt(3, pessoa.getEndereco().getNumero());
			ps.executeUpdate();
		} catch (SQLException ex) {
			System.err.println(ex);
			return desfazerInsercao();
		}
		//Inserção do Usuário
		try (
				PreparedStatement ps = JDBC.getInstance().getConnection().prepareStatement(INSERT_USUARIO);
		) {
			ps.setString(1, pessoa.getUsuario().getLogin());
			ps.setString(2, pessoa.getUsuario().getSenha());
			ps.executeUpdate();
		} catch (SQLException ex) {
			System.err.println(ex);
			return desfazerInsercao();
		}
		//Inserção do Cliente ou Funcionario
		switch (tipo) {
			case "C":
				try (
						PreparedStatement ps = JDBC.getInstance().getConnection().prepareStatement(INSERT_CLIENTE);
				) {
					ps.setFloat(1, ((Cliente) pessoa).getSaldo());
					ps.executeUpdate();
				} catch (SQLException ex) {
					System.err.println(ex);
					return desfazerInsercao();
				}
				break;
			case "F":
				try (
						PreparedStatement ps = JDBC.getInstance().getConnection().prepareStatement(INSERT_FUNCIONARIO);
				) {
					ps.setString(1, ((Funcionario) pessoa).getMatricula());
					ps.executeUpdate();
				} catch (SQLException ex) {
					System.err.println(ex);
					return desfazerInsercao();
				}
				break;
		}
		return true;
	}

	/**
	 * Deletes by pessoa Id. The affected-row count is not checked, so an Id that matches no row
	 * still returns true.
	 */
	public static boolean deletar(int id) {
		try (
				PreparedStatement ps = JDBC.getInstance().getConnection().prepareStatement(DELETE);
		) {
			ps.setInt(1, id);
			ps.executeUpdate();
		} catch (SQLException ex) {
			System.err.println(ex);
			return false;
		}
		return true;
	}

	/**
	 * Updates the same tables in the same order as inserir, each row found by pessoa.getId(). It
	 * stops at the first failure and returns false, and the updates that already ran stay in
	 * place. Row counts are not checked, so a missing child row is not reported. Tipo is rewritten
	 * from the current subtype, but only that subtype's own table is updated.
	 */
	public static boolean atualizar(Pessoa pessoa) {
		Date sqlDate = new Date(pessoa.getNascimento().getTime());
		String tipo = identificarPessoa(pessoa);
		//Atualização dos dados de pessoa
		try (
				PreparedStatement ps = JDBC.getInstance().getConnection().prepareStatement(UPDATE);
		) {
			ps.setString(1, tipo);
			ps.setLong(2, pessoa.getCpf());
			ps.setBytes(3, pessoa.getFoto());
			ps.setDate(4, sqlDate);
			ps.setString(5, pessoa.getNome());
			ps.setInt(6, pessoa.getId());
			ps.executeUpdate();
		} catch (SQLException ex) {
			System.err.println(ex);
			return false;
		}
		// Atualização do contato
		try (
				PreparedStatement ps = JDBC.getInstance().getConnection().prepareStatement(UPDATE_CONTATO);
		) {
			ps.setLong(1, pessoa.getContato().getCelular());
			ps.setString(2, pessoa.getContato().getEmail());
			ps.setLong(3, pessoa.getContato().getTelefone());
			ps.setInt(4, pessoa.getId());
			ps.executeUpdate();
		} catch (SQLException ex) {
			System.err.println(ex);
			return false;
		}
		//Atualização do endereço
		try (
				PreparedStatement ps = JDBC.getInstance().getConnection().prepareStatement(UPDATE_ENDERECO);
		) {
			ps.setLong(1, pessoa.getEndereco().getCep());
			ps.setString(2, pessoa.getEndereco().getComplemento());
			ps.setInt(3, pessoa.getEndereco().getNumero());
			ps.setInt(4, pessoa.getId());
			ps.executeUpdate();
		} catch (SQLException ex) {
			System.err.println(ex);
			return false;
		}

		//Atualização do Usuário
		try (
				PreparedStatement ps = JDBC.getInstance().getConnection().prepareStatement(UPDATE_USUARIO);
		) {
			ps.setString(1, pessoa.getUsuario().getLogin());
			ps.setString(2, pessoa.getUsuario().getSenha());
			ps.setInt(3, pessoa.getId());
			ps.executeUpdate();
		} catch (SQLException ex) {
			System.err.println(ex);
			return false;
		}
		//Atualização do Cliente ou Funcionario
		switch (tipo) {
			case "C":
				try (
						PreparedStatement ps = JDBC.getInstance().getConnection().prepareStatement(UPDATE_CLIENTE);
				) {
					ps.setFloat(1, ((Cliente) pessoa).getSaldo());
					ps.setInt(2, pessoa.getId());
					ps.executeUpdate();
				} catch (SQLException ex) {
					System.err.println(ex);
					return false;
				}
				break;
			case "F":
				try (
						PreparedStatement ps = JDBC.getInstance().getConnection().prepareStatement(UPDATE_FUNCIONARIO);
				) {
					ps.setString(1, ((Funcionario) pessoa).getMatricula());
					ps.setInt(2, pessoa.getId());
					ps.executeUpdate();
				} catch (SQLException ex) {
					System.err.println(ex);
					return false;
				}
				break;
		}
		return true;
	}

	/**
	 * Builds one object per joined row. A person with no usuario, endereco or contato row is left
	 * out, and one with several such rows appears once for each combination. Each Cliente or
	 * Funcionario costs one more query; if that query fails, the error is printed and the person
	 * is still added without the field.
	 */
	public static List<Pessoa> listar() {
		List<Pessoa> pessoas = null;
		Pessoa pessoa = null;
		try (
				PreparedStatement ps = JDBC.getInstance().getConnection().prepareStatement(SELECT_ALL);
				ResultSet rs = ps.executeQuery();
		) {
			// The list is created only after the main query has run, so null means it failed to
			// start. A failure partway through the rows returns those read so far.
			pessoas = new ArrayList<>();
			// An unknown Tipo makes criaPessoa return null. The setId call that follows then
			// throws NullPointerException, which the SQLException handler does not catch.
			while (rs.next()) {
				//Criação do objeto pessoa a partir do tipo fornecido pela consulta SQL
				pessoa = criaPessoa(rs.getString("Tipo"));
				//Preenchimento dos atributos e relacionamentos comuns a todos
				pessoa.setId(rs.getInt("Id"));
				pessoa.setNome(rs.getString("Nome"));
				pessoa.setNascimento(rs.getDate("Nascimento"));
				// getLong and getInt return 0 for SQL NULL, so a missing CPF, phone, CEP or number
				// reads as 0. getBytes and getString return null.
				pessoa.setCpf(rs.getLong("CPF"));
				pessoa.setFoto(rs.getBytes("Foto"));
				//Contato
				Contato cont = new Contato();
				cont.setCelular(rs.getLong("Celular"));
				cont.setEmail(rs.getString("Email"));
				cont.setTelefone(rs.getLong("Telefone"));
				pessoa.setContato(cont);
				//Endereço
				Endereco end = new Endereco();
				end.setCep(rs.getLong("CEP"));
				end.setNumero(rs.getInt("Numero"));
				end.setComplemento(rs.getString("Complemento"));
				pessoa.setEndereco(end);
				//Usuário
				Usuario usuario = new Usuario();
				usuario.setLogin(rs.getString("Login"));
				usuario.setSenha(rs.getString("Senha"));
				pessoa.setUsuario(usuario);
				// A partir daqui são campos especificos de cada pessoa
				if (pessoa instanceof Cliente) {
					// If no vloc_cliente row matches, saldo keeps whatever value new Cliente()
					// gave it.
					try (
							PreparedStatement ps2 = JDBC.getInstance().getConnection().prepareStatement(SELECT_CLIENTE);
					) {
						ps2.setInt(1, pessoa.getId());
						try (
								ResultSet rs2 = ps2.executeQuery();
						) {
							if (rs2.next()) {
								((Cliente) pessoa).setSaldo(rs2.getFloat("Saldo"));
							}
						}
					} catch (SQLException ex) {
						System.err.println(ex);
					}
				} else if (pessoa instanceof Funcionario) {
					try (
							PreparedStatement ps3 = JDBC.getInstance().getConnection().prepareStatement(SELECT_FUNCIONARIO);
					) {
						ps3.setInt(1, pessoa.getId());
						try (
								ResultSet rs3 = ps3.executeQuery();
						) {
							if (rs3.next()) {
								((Funcionario) pessoa).setMatricula(rs3.getString("Matricula"));
							}
						}
					} catch (SQLException ex) {
						System.err.println(ex);
					}
				} else if (pessoa instanceof Dependente) {
					// A Dependente gets no fields beyond the common ones. Only these messages are
					// printed.
					System.out.println("Pessoa é um dependente");
					System.out.println("IMPLEMENTAR IMPLEMENTAR IMPLEMENTAR");
				}
				pessoas.add(pessoa);
			}
		} catch (SQLException ex) {
			System.err.println(ex);
		}
		return pessoas;
	}

	/**
	 * Uses the same mapping as listar, applied to the first matching row only. Returns null when
	 * no row matches, when the person lacks any of the three joined rows, or when the query fails.
	 */
	public static Pessoa localizarPorId(int id) {
		Pessoa pessoa = null;
		try (
				PreparedStatement ps = JDBC.getInstance().getConnection().prepareStatement(SELECT_WHERE_ID);
		) {
			ps.setInt(1, id);
			try (
					ResultSet rs = ps.executeQuery();
			) {
				if (rs.next()) {
					//Criação do objeto pessoa a partir do tipo fornecido pela consulta SQL
					pessoa = criaPessoa(rs.getString("Tipo"));
					//Preenchimento dos atributos e relacionamentos comuns a todos
					pessoa.setId(rs.getInt("Id"));
					pessoa.setNome(rs.getString("Nome"));
					pessoa.setNascimento(rs.getDate("Nascimento"));
					pessoa.setCpf(rs.getLong("CPF"));
					pessoa.setFoto(rs.getBytes("Foto"));
					//Contato
					Contato cont = new Contato();
					cont.setCelular(rs.getLong("Celular"));
					cont.setEmail(rs.getString("Email"));
					cont.setTelefone(rs.getLong("Telefone"));
					pessoa.setContato(cont);
					//Endereço
					Endereco end = new Endereco();
					end.setCep(rs.getLong("CEP"));
					end.setNumero(rs.getInt("Numero"));
					end.setComplemento(rs.getString("Complemento"));
					pessoa.setEndereco(end);
					//Usuário
					Usuario usuario = new Usuario();
					usuario.setLogin(rs.getString("Login"));
					usuario.setSenha(rs.getString("Senha"));
					pessoa.setUsuario(usuario);
					// A partir daqui são campos especificos de cada pessoa
					if (pessoa instanceof Cliente) {
						try (
								PreparedStatement ps2 = JDBC.getInstance().getConnection().prepareStatement(SELECT_CLIENTE);
						) {
							ps2.setInt(1, pessoa.getId());
							try (
									ResultSet rs2 = ps2.executeQuery();
							) {
								if (rs2.next()) {
									((Cliente) pessoa).setSaldo(rs2.getFloat("Saldo"));
								}
							}
						} catch (SQLException ex) {
							System.err.println(ex);
						}
					} else if (pessoa instanceof Funcionario) {
						// Unlike the Cliente branch, this lookup has no catch of its own. A
						// failure jumps to the outer handler, and the method returns the person
						// already built, without matricula.
						try (
								PreparedStatement ps3 = JDBC.getInstance().getConnection().prepareStatement(SELECT_FUNCIONARIO);
						) {
							ps3.setInt(1, pessoa.getId());
							try (
									ResultSet rs3 = ps3.executeQuery();
							) {
								if (rs3.next()) {
									((Funcionario) pessoa).setMatricula(rs3.getString("Matricula"));
								}
							}
						}
					} else if (pessoa instanceof Dependente) {
						//Campos especificos do dependente
					}
				}
			}
		} catch (SQLException ex) {
			System.err.println(ex);
		}
		return pessoa;
	}

	public static Pessoa localizarPorUsuario(int idUsuario) {
		// O usuario e chaveado pela sua Pessoa, e localizarPorId so acha a Pessoa que tem usuario
		return localizarPorId(idUsuario);
	}

	/**
	 * Finds the person by exact Login and Senha and builds it with the same mapping as
	 * localizarPorId. Returns null when nothing matches or the query fails, and the first row when
	 * several match. The Usuario set on the result is a new object read from the row, not the
	 * argument.
	 */
	public static Pessoa realizarLogin(Usuario usuario){
		Pessoa pessoa = null;
		try (
				PreparedStatement ps = JDBC.getInstance().getConnection().prepareStatement(SELECT_WHERE_LOGIN_SENHA);
		) {
			ps.setString(1, usuario.getLogin());
			ps.setString(2, usuario.getSenha());
			try (
					ResultSet rs = ps.executeQuery();
			) {
				if (rs.next()) {
					//Criação do objeto pessoa a partir do tipo fornecido pela consulta SQL
					pessoa = criaPessoa(rs.getString("Tipo"));
					//Preenchimento dos atributos e relacionamentos comuns a todos
					pessoa.setId(rs.getInt("Id"));
					pessoa.setNome(rs.getString("Nome"));
					pessoa.setNascimento(rs.getDate("Nascimento"));
					pessoa.setCpf(rs.getLong("CPF"));
					pessoa.setFoto(rs.getBytes("Foto"));
					//Contato
					Contato contato = new Contato();
					contato.setCelular(rs.getLong("Celular"));
					contato.setEmail(rs.getString("Email"));
					contato.setTelefone(rs.getLong("Telefone"));
					pessoa.setContato(contato);
					//Endereço
					Endereco endereco = new Endereco();
					endereco.setCep(rs.getLong("CEP"));
					endereco.setNumero(rs.getInt("Numero"));
					endereco.setComplemento(rs.getString("Complemento"));
					pessoa.setEndereco(endereco);
					//Usuário
					Usuario usuarioPessoa = new Usuario();
					usuarioPessoa.setLogin(rs.getString("Login"));
					usuarioPessoa.setSenha(rs.getString("Senha"));
					pessoa.setUsuario(usuarioPessoa);
					// A partir daqui são campos especificos de cada pessoa
					if (pessoa instanceof Cliente) {
						try (
								PreparedStatement ps2 = JDBC.getInstance().getConnection().prepareStatement(SELECT_CLIENTE);
						) {
							ps2.setInt(1, pessoa.getId());
							try (
									ResultSet rs2 = ps2.executeQuery();
							) {
								if (rs2.next()) {
									((Cliente) pessoa).setSaldo(rs2.getFloat("Saldo"));
								}
							}
						} catch (SQLException ex) {
							System.err.println(ex);
						}
					} else if (pessoa instanceof Funcionario) {
						try (
								PreparedStatement ps3 = JDBC.getInstance().getConnection().prepareStatement(SELECT_FUNCIONARIO);
						) {
							ps3.setInt(1, pessoa.getId());
							try (
									ResultSet rs3 = ps3.executeQuery();
							){
								if (rs3.next()) {
									((Funcionario) pessoa).setMatricula(rs3.getString("Matricula"));
								}
							}
						} catch (SQLException ex) {
							System.err.println(ex);
						}
					} else if (pessoa instanceof Dependente) {
						//Campos especificos do dependente
					}
				}
			}
		} catch (SQLException ex) {
			System.err.println(ex);
		}
		return pessoa;
	}

	/**
	 * Reads only Login and Senha from every vloc_usuario row, without the owning person. Returns
	 * an empty list for no rows and null if the query fails to start.
	 */
	@Deprecated
	public static List<Usuario> listarUsuarios() {
		List<Usuario> usuarios = null;
		try (
				PreparedStatement ps = JDBC.getInstance().getConnection().prepareStatement(SELECT_USUARIO);
				ResultSet rs = ps.executeQuery();
		) {
			usuarios = new ArrayList<>();
			while (rs.next()) {
				Usuario usuario = new Usuario();
				usuario.setLogin(rs.getString("Login"));
				usuario.setSenha(rs.getString("Senha"));
				usuarios.add(usuario);
			}
		} catch (SQLException ex) {
			System.err.println(ex);
		}
		return usuarios;
	}

	/**
	 * Loads every user and calls List.contains, which compares with Usuario.equals. Whether a
	 * match needs both login and password depends on that method. If listarUsuarios returns null,
	 * contains throws NullPointerException.
	 */
	@Deprecated
	public static boolean validarLogin(Usuario usuario) {
		List<Usuario> lusuarios = listarUsuarios();
		return lusuarios.contains(usuario);
	}


}
