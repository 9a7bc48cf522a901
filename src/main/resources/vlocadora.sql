-- Esquema do banco vlocadora, com as tabelas que os DAOs e as entidades JPA usam.
-- As tabelas chaveadas por uma Pessoa sao apagadas junto com ela, e os itens de
-- uma reserva junto com a reserva.
CREATE DATABASE IF NOT EXISTS vlocadora;
USE vlocadora;

CREATE TABLE vloc_pessoa (
    Id INT AUTO_INCREMENT PRIMARY KEY,
    Tipo CHAR(1) NOT NULL,
    CPF BIGINT,
    Foto LONGBLOB,
    Nascimento DATE,
    Nome VARCHAR(255)
);

CREATE TABLE vloc_contato (
    Pessoa INT PRIMARY KEY,
    Celular BIGINT,
    Email VARCHAR(255),
    Telefone BIGINT,
    FOREIGN KEY (Pessoa) REFERENCES vloc_pessoa (Id) ON DELETE CASCADE
);

CREATE TABLE vloc_endereco (
    Pessoa INT PRIMARY KEY,
    Cep BIGINT,
    Complemento VARCHAR(255),
    Numero INT,
    FOREIGN KEY (Pessoa) REFERENCES vloc_pessoa (Id) ON DELETE CASCADE
);

CREATE TABLE vloc_usuario (
    Pessoa INT PRIMARY KEY,
    Login VARCHAR(255),
    Senha VARCHAR(255),
    FOREIGN KEY (Pessoa) REFERENCES vloc_pessoa (Id) ON DELETE CASCADE
);

CREATE TABLE vloc_cliente (
    Pessoa INT PRIMARY KEY,
    Saldo FLOAT,
    FOREIGN KEY (Pessoa) REFERENCES vloc_pessoa (Id) ON DELETE CASCADE
);

CREATE TABLE vloc_funcionario (
    Pessoa INT PRIMARY KEY,
    Matricula VARCHAR(255),
    FOREIGN KEY (Pessoa) REFERENCES vloc_pessoa (Id) ON DELETE CASCADE
);

CREATE TABLE vloc_categoria (
    Id INT AUTO_INCREMENT PRIMARY KEY,
    Nome VARCHAR(255),
    Classificacao TINYINT
);

CREATE TABLE vloc_titulo (
    Id INT AUTO_INCREMENT PRIMARY KEY,
    Categoria INT,
    Nome VARCHAR(255),
    Foto LONGBLOB,
    Lancamento DATE,
    FOREIGN KEY (Categoria) REFERENCES vloc_categoria (Id)
);

CREATE TABLE vloc_item (
    Titulo INT PRIMARY KEY,
    Disponivel BOOLEAN,
    Preco FLOAT,
    Quantidade INT,
    FOREIGN KEY (Titulo) REFERENCES vloc_titulo (Id)
);

CREATE TABLE vloc_reserva (
    Id INT AUTO_INCREMENT PRIMARY KEY,
    Confirmada BOOLEAN,
    Data DATE,
    Cliente INT,
    Devolvido BOOLEAN DEFAULT FALSE,
    FOREIGN KEY (Cliente) REFERENCES vloc_pessoa (Id)
);

CREATE TABLE vloc_reserva_vloc_item (
    Reserva_Id INT NOT NULL,
    item_Titulo INT NOT NULL,
    FOREIGN KEY (Reserva_Id) REFERENCES vloc_reserva (Id) ON DELETE CASCADE,
    FOREIGN KEY (item_Titulo) REFERENCES vloc_item (Titulo)
);

CREATE TABLE vloc_locacao (
    Id INT AUTO_INCREMENT PRIMARY KEY,
    Data DATE,
    Observacao VARCHAR(255),
    Pago BOOLEAN,
    Retorno DATE,
    Total FLOAT,
    Cliente INT,
    Reserva INT,
    FOREIGN KEY (Cliente) REFERENCES vloc_pessoa (Id),
    FOREIGN KEY (Reserva) REFERENCES vloc_reserva (Id)
);

CREATE TABLE vloc_locacao_vloc_item (
    Locacao_Id INT NOT NULL,
    item_Titulo INT NOT NULL,
    FOREIGN KEY (Locacao_Id) REFERENCES vloc_locacao (Id),
    FOREIGN KEY (item_Titulo) REFERENCES vloc_item (Titulo)
);

CREATE TABLE vloc_devolucao (
    Locacao INT PRIMARY KEY,
    DataRetorno DATE,
    Devolvido BOOLEAN,
    Multa FLOAT,
    Observacao VARCHAR(255),
    Pago BOOLEAN,
    TotalPago FLOAT,
    FOREIGN KEY (Locacao) REFERENCES vloc_locacao (Id)
);
