// The app's content host: Parse Server on 127.0.0.1 at /parse, classes AppXML and AppSettings in
// PostgreSQL, files (the catalogues' JSON and the seed's images) under data/files.
const fs = require('fs');
const path = require('path');
const config = require('./config');

const dataDir = path.join(__dirname, 'data');
fs.mkdirSync(dataDir, { recursive: true });
process.chdir(dataDir); // Parse Server writes ./logs and the files adapter ./files
const { ParseServer } = require('parse-server');
const FSFilesAdapter = require('@parse/fs-files-adapter');

ParseServer.startApp({
  appId: config.appId,
  masterKey: config.masterKey,
  databaseURI: config.databaseURI,
  serverURL: config.serverURL,
  port: config.port,
  host: config.host,
  filesAdapter: new FSFilesAdapter(),
  preserveFileName: true, // the seed's images keep their names, so a list's base URL + name finds them
  // the frames screen's connectivity check (res/values/strings_bg.xml) wants a 204 with no body
  middleware: (req, res, next) => (req.path === '/generate_204' ? res.writeHead(204, { 'Content-Length': 0 }).end() : next()),
}).then(() => console.log(`content server on ${config.serverURL}`));
