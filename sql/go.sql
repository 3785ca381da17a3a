-- The two GO tables that BTree and BTreeCluster read with their "mysql" source.
CREATE TABLE term (
  id INT NOT NULL PRIMARY KEY,
  acc VARCHAR(255) NOT NULL,
  name VARCHAR(255) NOT NULL,
  is_obsolete INT NOT NULL DEFAULT 0
);

-- term1_id is the parent, term2_id the child; relationship_type_id is itself a term.
CREATE TABLE term2term (
  relationship_type_id INT NOT NULL,
  term1_id INT NOT NULL,
  term2_id INT NOT NULL
);
