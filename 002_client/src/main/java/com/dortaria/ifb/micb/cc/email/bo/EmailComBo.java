package com.dortaria.ifb.micb.cc.email.bo;

import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

/**
 * Stores the e-mail communicator's entities with JPA. The database is named by the db.* settings
 * of configure.properties.
 */
public class EmailComBo {

	private static EntityManagerFactory factory;

	public static EntityManagerFactory createFactory(String unitName) {
		ResourceBundle res = ResourceBundle.getBundle("configure");
		Map<String, String> settings = new HashMap<String, String>();
		settings.put("javax.persistence.jdbc.url", res.getString("db.url"));
		settings.put("javax.persistence.jdbc.user", res.getString("db.user"));
		settings.put("javax.persistence.jdbc.password", res.getString("db.password"));
		return Persistence.createEntityManagerFactory(unitName, settings);
	}

	protected EntityManager createEntityManager() {
		synchronized (EmailComBo.class) {
			if (factory == null) {
				factory = createFactory("emailCom");
			}
		}
		return factory.createEntityManager();
	}

	/** Persists the entity; its generated id is then set on it. */
	public void insert(Object entity) {
		EntityManager em = createEntityManager();
		try {
			em.getTransaction().begin();
			em.persist(entity);
			em.getTransaction().commit();
		} finally {
			em.close();
		}
	}

	/** Saves the entity's state and answers the saved copy. */
	public Object updateEntity(Object entity) {
		EntityManager em = createEntityManager();
		try {
			em.getTransaction().begin();
			Object saved = em.merge(entity);
			em.getTransaction().commit();
			return saved;
		} finally {
			em.close();
		}
	}
}
