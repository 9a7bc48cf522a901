package br.com.bralevo.vlocadora.dao.query;

import br.com.bralevo.vlocadora.core.model.Entidade;

import java.util.List;

/**
 * Basic persistence contract for any Entidade. Write methods signal failure by returning false
 * instead of throwing.
 */
public interface CRUD<T extends Entidade> {

    /* Método para inserir um nova Entidade "T" no banco de dados
     * @param entidade entidade.
     * @return Retona falso caso a ação falhe e verdadeiro caso ocorra com sucesso.
     */
    public boolean inserir(T entidade);

    /* Método para deletar uma Entidade "T" do banco de dados
     * @param int id id
     * @return Retona falso caso a ação falhe e verdadeiro caso ocorra com sucesso.
     */
    public boolean deletar(int Id);

    /* Método para atualizar uma determinada Entidade "T" existente no banco de dados
     * @param entidade entidade
     * @return Retona falso caso a ação falhe e verdadeiro caso ocorra com sucesso.
     */
    public boolean atualizar(T entidade);

    /* Método para retornar todas as Entidade existente no banco de dados.
     * @return Retona uma lista vazia caso não existam Entidades ou uma lista com determinada quantidade de entidades
     */
    public List<T> listar();

    /* Método para localizar uma Entidade "T" por seu ID(Chave primária) no banco de dados
     * @param id id do que se deseja localizar
     * @return A entidade "T" localizada.
     */
    public T localizarPorId(int Id);

}
