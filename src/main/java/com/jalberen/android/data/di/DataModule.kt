package com.jalberen.android.data.di

import com.jalberen.android.data.datasources.HistoryDataSource
import com.jalberen.android.data.datasources.UserDataSource
import com.jalberen.android.data.repos.CollectionsRepository
import com.jalberen.android.data.repos.FavoritesRepository
import com.jalberen.android.data.repos.HistoryRepository
import com.jalberen.android.domain.UserProvider
import com.jalberen.android.domain.repos.ICollectionsRepository
import com.jalberen.android.domain.repos.IFavoritesRepository
import com.jalberen.android.domain.repos.IHistoryRepository
import com.jalberen.android.domain.repos.IUserRepository
import com.jalberen.android.shared.data.UserDataRepository
import dagger.Module
import dagger.Provides

/**
 * The per-user data layer: the Firestore data sources and the repositories behind the domain
 * interfaces. The component that includes it supplies UserProvider and the repositories' own
 * dependencies, and decides which results are kept as single instances.
 */
@Module
class DataModule {

    @Provides
    fun provideUserDataSource(userProvider: UserProvider): UserDataSource = UserDataSource(userProvider)

    @Provides
    fun provideHistoryRepository(dataSource: HistoryDataSource): IHistoryRepository = HistoryRepository(dataSource)

    @Provides
    fun provideFavoritesRepository(repository: FavoritesRepository): IFavoritesRepository = repository

    @Provides
    fun provideCollectionsRepository(repository: CollectionsRepository): ICollectionsRepository = repository

    @Provides
    fun provideUserRepository(repository: UserDataRepository): IUserRepository = repository
}
