#!/usr/bin/env bash
# Prepara esta maquina para os testes: instala o MariaDB quando falta, inicia o
# servidor, deixa o usuario e a senha da classe JDBC entrarem por 127.0.0.1:3306
# e cria o banco vlocadora de novo a partir de src/main/resources/vlocadora.sql.
set -euo pipefail
cd "$(dirname "$0")"
if [ ! -x /usr/sbin/mariadbd ]; then
    apt-get update
    DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi
service mariadb start
JDBC_JAVA=src/main/java/br/com/bralevo/vlocadora/dao/factory/JDBC.java
USUARIO=$(sed -n 's/.*String USUARIO = "\(.*\)";.*/\1/p' "$JDBC_JAVA")
SENHA=$(sed -n 's/.*String SENHA = "\(.*\)";.*/\1/p' "$JDBC_JAVA")
mariadb -u root <<SQL
CREATE USER IF NOT EXISTS '$USUARIO'@'localhost';
CREATE USER IF NOT EXISTS '$USUARIO'@'127.0.0.1';
ALTER USER '$USUARIO'@'localhost' IDENTIFIED VIA unix_socket OR mysql_native_password USING PASSWORD('$SENHA');
ALTER USER '$USUARIO'@'127.0.0.1' IDENTIFIED BY '$SENHA';
GRANT ALL PRIVILEGES ON *.* TO '$USUARIO'@'localhost' WITH GRANT OPTION;
GRANT ALL PRIVILEGES ON *.* TO '$USUARIO'@'127.0.0.1' WITH GRANT OPTION;
DROP DATABASE IF EXISTS vlocadora;
SQL
mariadb -u root < src/main/resources/vlocadora.sql
