package com.dortaria.ifb.micb.bd.maa.bo;

import com.dortaria.ifb.micb.cc.email.bo.EmailComBo;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

/**
 * Stores and queries the back end's entities with JPA, in the way of the e-mail communicator's
 * EmailComBo (insert, updateEntity), on the persistence unit bdMaa.
 */
public class BDMaaBo extends EmailComBo {

	private static EntityManagerFactory factory;

	@Override
	protected EntityManager createEntityManager() {
		synchronized (BDMaaBo.class) {
			if (factory == null) {
				factory = createFactory("bdMaa");
			}
		}
		return factory.createEntityManager();
	}

	/** Runs the JQL as given and answers its rows. */
	public List selectQuery(String JQL) {
		EntityManager em = createEntityManager();
		try {
			return em.createQuery(JQL).getResultList();
		} finally {
			em.close();
		}
	}

	public int selectQuerySize(String JQL) {
		return selectQuery(JQL).size();
	}

	/** Removes the entity, which may come from an earlier call. */
	public void deleteEntity(Object entity) {
		EntityManager em = createEntityManager();
		try {
			em.getTransaction().begin();
			em.remove(em.contains(entity) ? entity : em.merge(entity));
			em.getTransaction().commit();
		} finally {
			em.close();
		}
	}

	/** Runs a JQL update or delete as given. */
	public int deleteQuery(String JQL) {
		EntityManager em = createEntityManager();
		try {
			em.getTransaction().begin();
			int count = em.createQuery(JQL).executeUpdate();
			em.getTransaction().commit();
			return count;
		} finally {
			em.close();
		}
	}
}
