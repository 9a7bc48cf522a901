/*
 * Checks that people written through the Hibernate classes read back correctly through DAOPessoa
 * and the reverse, for the subtypes Cliente, Funcionario and Dependente. Each test stores a
 * person, compares fields and subtype on the other side, merges a change, then removes the person
 * by object and by id. The expected name, email, birth date and address number come from the
 * shared pessoa helper, keyed by the login passed in.
 */
package br.com.bralevo.vlocadora.dao.hibernate;

import static br.com.bralevo.vlocadora.Dados.*;
import static org.junit.jupiter.api.Assertions.*;

import br.com.bralevo.vlocadora.core.model.Cliente;
import br.com.bralevo.vlocadora.core.model.Dependente;
import br.com.bralevo.vlocadora.core.model.Funcionario;
import br.com.bralevo.vlocadora.core.model.Pessoa;
import br.com.bralevo.vlocadora.dao.query.DAOPessoa;
import org.junit.jupiter.api.Test;

public class HIBPessoaTest {

    @Test
    void clienteGravadoPeloHIBVoltaPeloDAOComSaldo() {
        // The pessoa helper fills common fields from the login, here "cliente.hib". The saldo is
        // the only subtype field set.
        Cliente cliente = pessoa(new Cliente(), "cliente.hib");
        cliente.setSaldo(12.5f);
        assertTrue(HIBCliente.persistir(cliente));
        Pessoa lida = DAOPessoa.localizarPorId(cliente.getId());
        assertTrue(lida instanceof Cliente);
        assertEquals(12.5f, ((Cliente) lida).getSaldo());
        assertEquals("Pessoa cliente.hib", lida.getNome());
        assertEquals("1990-02-03", lida.getNascimento().toString());
        assertEquals("cliente.hib@vloc.com.br", lida.getContato().getEmail());
        assertEquals(100, lida.getEndereco().getNumero());
        assertEquals(cliente.getUsuario(), lida.getUsuario());
        assertSame(cliente, HIBCliente.obterPorId(cliente.getId()));
        assertTrue(HIBCliente.listar().contains(cliente));
        // A client also appears in the generic person list, so HIBPessoa spans all subtypes.
        assertTrue(HIBPessoa.listar().contains(cliente));

        cliente.setSaldo(3f);
        // Changing the password on the attached usuario and merging the client stores the new
        // password. The DAO login with the new password then finds the person.
        cliente.getUsuario().setSenha("trocada");
        assertTrue(HIBCliente.fundir(cliente));
        assertEquals(3f, ((Cliente) DAOPessoa.localizarPorId(cliente.getId())).getSaldo());
        assertNotNull(DAOPessoa.realizarLogin(usuario("cliente.hib", "trocada")));
        assertTrue(HIBCliente.remover(cliente));
        assertNull(DAOPessoa.localizarPorId(cliente.getId()));

        Cliente outro = pessoa(new Cliente(), "outro.hib");
        HIBCliente.persistir(outro);
        HIBCliente.removerPorId(outro.getId());
        assertNull(DAOPessoa.localizarPorId(outro.getId()));
    }

    @Test
    void funcionarioGravadoPeloDAOVoltaPeloHIBComMatricula() {
        Funcionario gravado = pessoa(new Funcionario(), "funcionario.hib");
        gravado.setMatricula("F-7");
        // DAOPessoa.inserir does not give the object an id, so the id is read back with ultimoID
        // before the Hibernate lookup.
        DAOPessoa.inserir(gravado);
        int id = DAOPessoa.ultimoID();
        Funcionario lido = HIBFuncionario.obterPorId(id);
        assertEquals("F-7", lido.getMatricula());
        assertEquals("funcionario.hib@vloc.com.br", lido.getContato().getEmail());
        assertEquals(gravado.getUsuario(), lido.getUsuario());
        // The generic and the subtype lookup return the same instance for this id.
        assertSame(lido, HIBPessoa.obterPorId(id));
        assertTrue(HIBFuncionario.listar().contains(lido));
        // The id belongs to a Funcionario, so the lookup restricted to Cliente finds nothing.
        assertNull(HIBCliente.obterPorId(id));

        lido.setMatricula("F-8");
        assertTrue(HIBFuncionario.fundir(lido));
        assertEquals("F-8", ((Funcionario) DAOPessoa.localizarPorId(id)).getMatricula());
        assertTrue(HIBFuncionario.remover(lido));
        assertNull(DAOPessoa.localizarPorId(id));

        Funcionario novo = pessoa(new Funcionario(), "novo.hib");
        // The new person is written through Hibernate. Its row must still come back from the DAO
        // as a Funcionario.
        assertTrue(HIBFuncionario.persistir(novo));
        assertTrue(DAOPessoa.localizarPorId(novo.getId()) instanceof Funcionario);
        HIBFuncionario.removerPorId(novo.getId());
        assertNull(DAOPessoa.localizarPorId(novo.getId()));
    }

    @Test
    void cicloDaPessoaComUmDependente() {
        Dependente dependente = pessoa(new Dependente(), "dependente.hib");
        // A Dependente has no Hibernate class of its own here and goes through HIBPessoa. The DAO
        // must still return the Dependente subtype.
        assertTrue(HIBPessoa.persistir(dependente));
        assertTrue(DAOPessoa.localizarPorId(dependente.getId()) instanceof Dependente);
        assertSame(dependente, HIBPessoa.obterPorId(dependente.getId()));
        assertTrue(HIBPessoa.listar().contains(dependente));

        dependente.setNome("Renomeado HIB");
        assertTrue(HIBPessoa.fundir(dependente));
        assertEquals("Renomeado HIB", DAOPessoa.localizarPorId(dependente.getId()).getNome());
        assertTrue(HIBPessoa.remover(dependente));
        assertNull(DAOPessoa.localizarPorId(dependente.getId()));

        Dependente outro = pessoa(new Dependente(), "outro.dependente.hib");
        HIBPessoa.persistir(outro);
        HIBPessoa.removerPorId(outro.getId());
        assertNull(DAOPessoa.localizarPorId(outro.getId()));
    }
}
