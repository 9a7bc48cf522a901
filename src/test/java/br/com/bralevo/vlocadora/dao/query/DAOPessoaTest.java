/*
 * Tests DAOPessoa for each person subtype: insert, read back, update, list and delete, followed by
 * subtype-only updates, a failed insert that must leave no row, login checks and lookup by user.
 * The fixed values checked, such as CPF, mobile number, CEP and birth date, come from the shared
 * pessoa helper. Ids come from ultimoID, so each step reads the id of the row it just wrote.
 */
package br.com.bralevo.vlocadora.dao.query;

import static br.com.bralevo.vlocadora.Dados.*;
import static org.junit.jupiter.api.Assertions.*;

import br.com.bralevo.vlocadora.core.model.Cliente;
import br.com.bralevo.vlocadora.core.model.Dependente;
import br.com.bralevo.vlocadora.core.model.Funcionario;
import br.com.bralevo.vlocadora.core.model.Pessoa;
import org.junit.jupiter.api.Test;

public class DAOPessoaTest {

    @Test
    void cadaPessoaVoltaComSeuTipoEDados() {
        Cliente cliente = pessoa(new Cliente(), "cliente.dao");
        cliente.setSaldo(7.5f);
        Funcionario funcionario = pessoa(new Funcionario(), "funcionario.dao");
        funcionario.setMatricula("F-100");
        // The same steps run once for each subtype. The Dependente has no extra field to check.
        for (Pessoa pessoa : new Pessoa[]{cliente, funcionario, pessoa(new Dependente(), "dependente.dao")}) {
            assertTrue(DAOPessoa.inserir(pessoa));
            int id = DAOPessoa.ultimoID();
            Pessoa lida = DAOPessoa.localizarPorId(id);
            // The lookup must rebuild the exact subtype, not a plain Pessoa.
            assertEquals(pessoa.getClass(), lida.getClass());
            assertEquals(pessoa.getNome(), lida.getNome());
            assertEquals("1990-02-03", lida.getNascimento().toString());
            assertEquals(12345678901L, lida.getCpf());
            assertEquals(pessoa.getContato().getEmail(), lida.getContato().getEmail());
            assertEquals(11987654321L, lida.getContato().getCelular());
            assertEquals(1310100L, lida.getEndereco().getCep());
            assertEquals(100, lida.getEndereco().getNumero());
            assertEquals(pessoa.getUsuario(), lida.getUsuario());
            if (lida instanceof Cliente) {
                assertEquals(7.5f, ((Cliente) lida).getSaldo());
            } else if (lida instanceof Funcionario) {
                assertEquals("F-100", ((Funcionario) lida).getMatricula());
            }

            // Changes one field in the person, one in the nested address and one in the user, so
            // the update must write all three places.
            lida.setNome("Outro nome");
            lida.getEndereco().setNumero(200);
            lida.getUsuario().setSenha("nova");
            assertTrue(DAOPessoa.atualizar(lida));
            Pessoa atualizada = DAOPessoa.localizarPorId(id);
            assertEquals("Outro nome", atualizada.getNome());
            assertEquals(200, atualizada.getEndereco().getNumero());
            assertEquals("nova", atualizada.getUsuario().getSenha());
            assertTrue(DAOPessoa.listar().stream().anyMatch(p -> p.getId() == id && p.getClass() == pessoa.getClass()));

            assertTrue(DAOPessoa.deletar(id));
            assertNull(DAOPessoa.localizarPorId(id));
        }
    }

    @Test
    void atualizarGravaSaldoEMatricula() {
        Cliente cliente = clienteGravado("saldo.dao");
        cliente.setSaldo(42f);
        assertTrue(DAOPessoa.atualizar(cliente));
        assertEquals(42f, ((Cliente) DAOPessoa.localizarPorId(cliente.getId())).getSaldo());

        Funcionario funcionario = pessoa(new Funcionario(), "matricula.dao");
        funcionario.setMatricula("F-1");
        DAOPessoa.inserir(funcionario);
        // The id is set from ultimoID because inserir leaves it unset, and atualizar needs it to
        // find the row.
        funcionario.setId(DAOPessoa.ultimoID());
        funcionario.setMatricula("F-2");
        assertTrue(DAOPessoa.atualizar(funcionario));
        assertEquals("F-2", ((Funcionario) DAOPessoa.localizarPorId(funcionario.getId())).getMatricula());
    }

    @Test
    void inserirQueFalhaDepoisDaPessoaNaoDeixaNadaGravado() {
        int antes = DAOPessoa.ultimoID();
        Cliente cliente = pessoa(new Cliente(), "complemento.dao");
        // "Bloco B, " is 9 characters, so 30 copies give 270. The insert fails with this text, and
        // the unchanged ultimoID shows that no person row remains.
        cliente.getEndereco().setComplemento("Bloco B, ".repeat(30));
        assertFalse(DAOPessoa.inserir(cliente));
        assertEquals(antes, DAOPessoa.ultimoID());
    }

    @Test
    void loginComSenhaCertaEErrada() {
        Cliente cliente = clienteGravado("login.dao");
        Pessoa logada = DAOPessoa.realizarLogin(usuario("login.dao", "senha"));
        assertEquals(cliente.getId(), logada.getId());
        assertTrue(logada instanceof Cliente);
        // A wrong password makes realizarLogin return null, and validarLogin gives the matching
        // boolean.
        assertNull(DAOPessoa.realizarLogin(usuario("login.dao", "errada")));
        assertTrue(DAOPessoa.validarLogin(usuario("login.dao", "senha")));
        assertFalse(DAOPessoa.validarLogin(usuario("login.dao", "errada")));
    }

    @Test
    void localizarPorUsuario() {
        Cliente cliente = clienteGravado("usuario.dao");
        // The lookup is called with the client's id. An id with no match returns null.
        Pessoa dona = DAOPessoa.localizarPorUsuario(cliente.getId());
        assertEquals(cliente.getId(), dona.getId());
        assertEquals("usuario.dao", dona.getUsuario().getLogin());
        assertNull(DAOPessoa.localizarPorUsuario(Integer.MAX_VALUE));
    }
}
