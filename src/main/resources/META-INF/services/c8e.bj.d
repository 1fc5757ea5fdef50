c8e.bj.CacheService
