// Settings of the content server, shared by index.js (the server) and seed.js (the loader).
// The app reads the same app id and URL from res/values/config.xml.
const port = Number(process.env.PORT || 1337);
module.exports = {
  port,
  host: '127.0.0.1',
  appId: 'menhairstyles',
  masterKey: process.env.PARSE_MASTER_KEY || 'menhairstyles-local-master',
  databaseURI: process.env.DATABASE_URI || 'postgres://menhairstyles:menhairstyles@127.0.0.1:5432/menhairstyles',
  serverURL: `http://127.0.0.1:${port}/parse`,
};
