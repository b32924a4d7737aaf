#!/usr/bin/env bash
# Starts the app's content host on 127.0.0.1 if it is not running: installs and starts PostgreSQL
# (Debian), makes its database, installs the server (npm ci), starts it in the background, waits
# until it answers, then loads the seed (seed.js). Safe to run again. Run as root.
set -euo pipefail
cd "$(dirname "$0")"
db=menhairstyles
if ! command -v pg_ctlcluster >/dev/null; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq postgresql
fi
read -r ver name pgport status _ < <(pg_lsclusters -h | head -n1) || true
if [ -z "${ver:-}" ]; then
  ver=$(ls /usr/lib/postgresql | sort -V | tail -n1) name=main
  pg_createcluster "$ver" "$name"
  read -r ver name pgport status _ < <(pg_lsclusters -h | head -n1)
fi
[ "$status" = online ] || pg_ctlcluster "$ver" "$name" start
psql_pg() { runuser -u postgres -- psql -p "$pgport" -tAc "$1"; }
[ "$(psql_pg "SELECT 1 FROM pg_roles WHERE rolname='$db'")" = 1 ] ||
  psql_pg "CREATE ROLE $db LOGIN PASSWORD '$db'"
[ "$(psql_pg "SELECT 1 FROM pg_database WHERE datname='$db'")" = 1 ] ||
  psql_pg "CREATE DATABASE $db OWNER $db"
export DATABASE_URI="postgres://$db:$db@127.0.0.1:$pgport/$db"
[ node_modules/.package-lock.json -nt package-lock.json ] || npm ci --no-audit --no-fund
up() { node -e "fetch('http://127.0.0.1:${PORT:-1337}/parse/health').then(r => process.exit(r.ok ? 0 : 1), () => process.exit(1))"; }
if ! up; then
  mkdir -p data
  nohup node index.js >data/server.log 2>&1 </dev/null &
  for _ in $(seq 60); do up && break; sleep 1; done
  up || { cat data/server.log; exit 1; }
fi
node seed.js
