// Loads seed/ into the content server; start.sh runs it, and running it again changes nothing.
// To add a row:
// - AppXML: write seed/AppXML/<refCode>.json, the file in the very shape that the app's code parses
//   (two or more items to a list). Write each image base URL as "{{images}}/"; at load it becomes
//   the server's files URL, where every image of seed/images/ is uploaded under its own name (each
//   a PNG or JPG there, a plain solid shape that shows). The row gets
//   refCode, jsonFile (the uploaded file) and jsonChangeTag (a hash of the file, so each change
//   reaches the app's caches).
// - AppSettings: write seed/AppSettings/<appId>.json, the row's appSettings object.
// Then run server/start.sh again.
const fs = require('fs');
const path = require('path');
const crypto = require('crypto');
const config = require('./config');

const seedDir = path.join(__dirname, 'seed');
const filesURL = `${config.serverURL}/files/${config.appId}`;
const headers = { 'X-Parse-Application-Id': config.appId, 'X-Parse-Master-Key': config.masterKey };
const types = { '.png': 'image/png', '.jpg': 'image/jpeg' };

async function call(method, route, body, type = 'application/json') {
  const res = await fetch(config.serverURL + route, { method, headers: { ...headers, 'Content-Type': type }, body });
  if (!res.ok) throw new Error(`${method} ${route}: ${res.status} ${await res.text()}`);
  return res.json();
}

async function find(className, where) {
  const query = encodeURIComponent(JSON.stringify(where));
  return (await call('GET', `/classes/${className}?where=${query}&limit=1`)).results[0];
}

function save(className, row, fields) {
  return row ? call('PUT', `/classes/${className}/${row.objectId}`, JSON.stringify(fields))
    : call('POST', `/classes/${className}`, JSON.stringify(fields));
}

function files(dir) {
  return fs.readdirSync(path.join(seedDir, dir)).map(name => path.join(seedDir, dir, name));
}

async function main() {
  for (const file of files('images')) {
    const bytes = fs.readFileSync(file);
    const served = await fetch(`${filesURL}/${path.basename(file)}`);
    if (served.ok && Buffer.from(await served.arrayBuffer()).equals(bytes)) continue;
    await call('POST', `/files/${path.basename(file)}`, bytes, types[path.extname(file)]);
  }
  for (const file of files('AppXML')) {
    const refCode = Number(path.basename(file, '.json'));
    const text = fs.readFileSync(file, 'utf8').replaceAll('{{images}}', filesURL);
    JSON.parse(text);
    const jsonChangeTag = crypto.createHash('sha1').update(text).digest('hex').slice(0, 12);
    const row = await find('AppXML', { refCode });
    if (row && row.jsonChangeTag === jsonChangeTag && (await fetch(row.jsonFile.url)).ok) continue;
    const { name } = await call('POST', `/files/${refCode}_${jsonChangeTag}.json`, text);
    await save('AppXML', row, { refCode, jsonFile: { __type: 'File', name }, jsonChangeTag });
    console.log(`AppXML ${refCode} loaded`);
  }
  for (const file of files('AppSettings')) {
    const appId = path.basename(file, '.json');
    const appSettings = JSON.parse(fs.readFileSync(file, 'utf8'));
    await save('AppSettings', await find('AppSettings', { appId }), { appId, appSettings });
  }
}

main().catch(e => { console.error(e); process.exit(1); });
